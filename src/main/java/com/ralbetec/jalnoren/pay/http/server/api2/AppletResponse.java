/*
 * Both fields are strings, so callers compare status as text; keys absent from the JSON leave
 * nulls.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

/** A WeChat applet's answer: status 1 paid, info says why not. */
public class AppletResponse {
    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
