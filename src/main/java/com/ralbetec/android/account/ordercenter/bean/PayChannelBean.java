/*
 * Holds the PayChannel entries offered for a commodity; each entry carries an id, a channel code,
 * a provider code and a display name.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/** The pay channels offered for a commodity. */
public class PayChannelBean {
    private List<PayChannel> payChannelList;

    public List<PayChannel> getPayChannelList() {
        return payChannelList;
    }

    public static class PayChannel {
        private int channelID;
        private String channelCode;
        private String providerCode;
        private String channelName;
    }
}
