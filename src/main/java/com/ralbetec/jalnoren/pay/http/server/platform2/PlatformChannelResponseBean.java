/*
 * Typed answer to a channel query. The envelope's data wraps the channel list, and each PayChannel
 * is read-only, so its values are filled solely by deserialisation.
 */
package com.ralbetec.jalnoren.pay.http.server.platform2;

import java.util.List;

public class PlatformChannelResponseBean extends PlatformResponse<PlatformChannelResponseBean.PayChannelListData> {
    /**
     * Wrapper matching the JSON object that holds the list; the list is null when the answer omits
     * it.
     */
    public static class PayChannelListData {
        private List<PayChannel> payChannelList;

        public List<PayChannel> getPayChannelList() {
            return payChannelList;
        }
    }

    /** One channel of the platform: its id, code (Alipay, Weixinpay …), provider and shown name. */
    public static class PayChannel {
        /**
         * An int, so a missing id reads as 0 rather than null.
         */
        private int channelID;
        private String channelCode;
        private String providerCode;
        private String channelName;

        public int getChannelID() {
            return channelID;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
