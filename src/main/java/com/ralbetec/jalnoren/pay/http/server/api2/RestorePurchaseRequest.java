/*
 * Restore body in public fields; the snake_case names match its JSON keys, and params is a single
 * string.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

public class RestorePurchaseRequest {
    public String app_key;
    public String provider;
    public String params;
    public String device_id;
}
