/*
 * Typed answer to a goods order. The generic envelope carries an AppOrderData, which has getters
 * only, so its fields are filled solely by deserialisation and stay null or zero when the answer
 * lacks them.
 */
package com.ralbetec.jalnoren.pay.http.server.platform2;

import java.util.Map;

public class PlatformAppOrderResponseBean extends PlatformResponse<PlatformAppOrderResponseBean.AppOrderData> {
    /** A created order for in-game goods: order and payment numbers, channel, provider, pay data. */
    public static class AppOrderData {
        private String channelCode;
        private String orderNo;
        private String paymentOrderNo;
        private String providerCode;
        /**
         * Untyped key-value pay data; null when the answer has no payData member.
         */
        private Map<String, Object> payData;

        public String getChannelCode() {
            return channelCode;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPaymentOrderNo() {
            return paymentOrderNo;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public Map<String, Object> getPayData() {
            return payData;
        }
    }
}
