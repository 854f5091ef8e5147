/*
 * Mutable bean pairing a PayType with the channel name to show;
 * AbstractPayProvider.resolvePayTypeName falls back to the type's label when a name is null or
 * empty.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.PayType;

/** One way to pay offered by the server, as the app shows it. */
public class PayChannelBean {
    private PayType payType;
    private String channelName;

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
