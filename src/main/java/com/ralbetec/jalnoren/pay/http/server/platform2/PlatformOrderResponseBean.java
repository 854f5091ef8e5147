/*
 * Typed answer to a member-package order. Unlike AppOrderData, OrderData has setters as well as
 * getters, so code can build or alter one after deserialisation. Its toString gives a short form
 * for logs.
 */
package com.ralbetec.jalnoren.pay.http.server.platform2;

import java.util.Map;

public class PlatformOrderResponseBean extends PlatformResponse<PlatformOrderResponseBean.OrderData> {
    /** A created order: merchant and trade numbers, channel, provider and the SDK's pay data. */
    public static class OrderData {
        private String channelCode;
        private String merchantNo;
        private String tradeNo;
        private String providerCode;
        /**
         * Untyped pay data for the SDK; null when the answer has none.
         */
        private Map<String, Object> payData;

        public String getChannelCode() {
            return channelCode;
        }

        /**
         * The setters let OrderData be filled or changed outside of JSON parsing.
         */
        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

        public Map<String, Object> getPayData() {
            return payData;
        }

        public void setPayData(Map<String, Object> payData) {
            this.payData = payData;
        }

        /**
         * payData is left out, so the pay parameters do not appear in log lines.
         */
        @Override
        public String toString() {
            return "OrderData{channelCode=" + channelCode + ", merchantNo=" + merchantNo + ", tradeNo=" + tradeNo + ", providerCode=" + providerCode + "}";
        }
    }
}
