/*
 * Write-only request body for a goods order. The field names become the JSON keys once serialised,
 * so renaming a field changes what is sent.
 */
package com.ralbetec.jalnoren.pay.http.server.platform2;

/** Order for in-game goods: channel (or the QR channels in nativeChannelID), goods, phone. */
public class OrderRequest {
    private int channelID;
    private int goodsId;
    private String phone;
    /**
     * Kept as text, unlike the int channelID, so that one value can name several channels.
     */
    private String nativeChannelID;

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNativeChannelID(String nativeChannelID) {
        this.nativeChannelID = nativeChannelID;
    }
}
