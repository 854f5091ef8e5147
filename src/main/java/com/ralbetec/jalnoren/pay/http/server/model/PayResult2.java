/*
 * Mutable result pair: result defaults to false and payType to null until the caller sets them.
 */
package com.ralbetec.jalnoren.pay.http.server.model;

import com.ralbetec.jalnoren.pay.PayType;

/** A server's answer on an order: paid or not, and by which pay type (QR codes). */
public class PayResult2 {
    public boolean result;
    public PayType payType;
}
