/*
 * Pay channel record filled by Gson through reflection and read through getters; any key missing
 * from the JSON leaves its field null.
 */
package com.ralbetec.jalnoren.pay.http.server.api.model;

/** A pay channel of the character pay server. */
public class AppPaymentItem {
    private String paymentChannelId;
    private String typeCode;
    private String providerCode;

    public String getPaymentChannelId() {
        return paymentChannelId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }
}
