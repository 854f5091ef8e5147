/*
 * Pay data in public fields (product name, description and order number), read and written
 * directly.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

public class VivoPayData {
    public String productName;
    public String productDesc;
    public String orderNumber;
}
