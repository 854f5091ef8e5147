/*
 * Typed order answer: an ApiResponse whose data is a list of OrderItem. Each item carries the type
 * and provider codes, two order identifiers (orderNo and order), a pay signature, and a string map
 * of pay data for the SDK.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

import com.ralbetec.jalnoren.pay.http.server.response.ApiResponse;

import java.util.List;
import java.util.Map;

public class OrderResponse extends ApiResponse<List<OrderResponse.OrderItem>> {
    public static class OrderItem {
        private String typeCode;
        private String providerCode;
        private String orderNo;
        private String order;
        private String paySign;
        private Map<String, String> payData;

        public String getTypeCode() {
            return typeCode;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrder() {
            return order;
        }

        public String getPaySign() {
            return paySign;
        }

        public Map<String, String> getPayData() {
            return payData;
        }

        /**
         * paySign and payData are left out, so logging an item prints only the codes and the two
         * order identifiers.
         */
        @Override
        public String toString() {
            return "OrderItem{typeCode=" + typeCode + ", providerCode=" + providerCode + ", orderNo=" + orderNo + ", order=" + order + "}";
        }
    }
}
