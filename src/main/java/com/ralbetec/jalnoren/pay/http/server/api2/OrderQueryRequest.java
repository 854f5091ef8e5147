/*
 * Write-only order query body; the account key is spelled accountID, with a capital ID.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

public class OrderQueryRequest {
    private String accountID;
    private String order;

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
