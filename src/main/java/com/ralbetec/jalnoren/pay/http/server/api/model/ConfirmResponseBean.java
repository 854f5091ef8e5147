/*
 * Read-only confirm answer; if status is absent from the JSON, getStatus returns 0, which is not
 * the paid value.
 */
package com.ralbetec.jalnoren.pay.http.server.api.model;

/** status 1: the order is paid. */
public class ConfirmResponseBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
