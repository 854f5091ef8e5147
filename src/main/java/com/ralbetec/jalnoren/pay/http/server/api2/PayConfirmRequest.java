/*
 * Write-only confirm body holding one order number, which is null until it is set.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

public class PayConfirmRequest {
    private String orderNum;

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
