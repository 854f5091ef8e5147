/*
 * Mutable pair of goods id and order in public fields, set and read directly.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

public class OppoPayData {
    public String goods_id;
    public String order;
}
