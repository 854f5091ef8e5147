/*
 * Response listing the available payment channels. Gson parses status and info as strings and data
 * as a list of PaymentChannel entries, each giving an id, a display name, provider and type codes
 * and a gateway URL.
 */
package com.ralbetec.jalnoren.pay.http.server.support.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentChannelListBean {

    @SerializedName("status")
    private String status;
    @SerializedName("info")
    private String info;
    /**
     * This is null when data is absent from the JSON and an empty list when it is [], so callers
     * must handle both cases.
     */
    @SerializedName("data")
    private List<PaymentChannel> data;


    public List<PaymentChannel> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<PaymentChannel> data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class PaymentChannel {

        /**
         * The JSON key is payment_id while the Java name is paymentChannelId, and a missing key
         * leaves 0. As an int field it takes a JSON number such as 12.
         */
        @SerializedName("payment_id")
        private int paymentChannelId;
        @SerializedName("payment_name")
        private String paymentChannelName;
        /**
         * provider_code and type_code are kept as raw strings, and nothing here checks them
         * against known values.
         */
        @SerializedName("provider_code")
        private String providerCode;
        @SerializedName("type_code")
        private String typeCode;
        @SerializedName("gateway_url")
        private String gatewayUrl;

        public String getGatewayUrl() {
            return gatewayUrl;
        }

        public int getPaymentChannelId() {
            return paymentChannelId;
        }

        public String getPaymentChannelName() {
            return paymentChannelName;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setGatewayUrl(String gatewayUrl) {
            this.gatewayUrl = gatewayUrl;
        }

        public void setPaymentChannelId(int paymentChannelId) {
            this.paymentChannelId = paymentChannelId;
        }

        public void setPaymentChannelName(String paymentChannelName) {
            this.paymentChannelName = paymentChannelName;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }
    }
}
