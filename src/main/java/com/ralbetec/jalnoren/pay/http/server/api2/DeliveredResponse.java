/*
 * Read-only delivery answer that keeps status and notify_status as raw strings, with snake_case
 * names that match the JSON keys.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

public class DeliveredResponse {
    private String status;
    private String notify_status;

    public String getStatus() {
        return status;
    }

    public String getNotify_status() {
        return notify_status;
    }
}
