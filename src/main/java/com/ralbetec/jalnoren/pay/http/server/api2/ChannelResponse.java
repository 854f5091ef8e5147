/*
 * Typed channel list answer: an ApiResponse whose data is a list of ChannelItem, so the Gson
 * converter fills the nested items. Unlike in AppPaymentItem, the channel id here is an int, which
 * reads 0 when it is absent.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

import com.ralbetec.jalnoren.pay.http.server.response.ApiResponse;

import java.util.List;

public class ChannelResponse extends ApiResponse<List<ChannelResponse.ChannelItem>> {
    public static class ChannelItem {
        private int paymentChannelId;
        private String typeCode;
        private String providerCode;
        private String umName;

        public int getPaymentChannelId() {
            return paymentChannelId;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public String getUmName() {
            return umName;
        }
    }
}
