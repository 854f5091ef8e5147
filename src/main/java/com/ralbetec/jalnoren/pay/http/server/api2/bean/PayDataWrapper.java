/*
 * Generic holder whose single public field, pay_data, takes whatever type T the caller names.
 */
package com.ralbetec.jalnoren.pay.http.server.api2.bean;

public class PayDataWrapper<T> {
    public T pay_data;
}
