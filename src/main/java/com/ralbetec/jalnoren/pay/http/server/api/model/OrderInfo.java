/*
 * Read-only order record holding the type and provider codes and a string map of SDK pay data.
 * getPayData returns the map it holds, so edits by a caller change this object; it is null when
 * the answer has no payData.
 */
package com.ralbetec.jalnoren.pay.http.server.api.model;

import java.util.Map;

/** An order of the character pay server with the SDK's pay data. */
public class OrderInfo {
    private String id;
    private String typeCode;
    private String providerCode;
    private Map<String, String> payData;

    public String getId() {
        return id;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public Map<String, String> getPayData() {
        return payData;
    }
}
