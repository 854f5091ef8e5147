/*
 * Immutable order body: all fifteen values go through the constructor into final fields with no
 * getters, so the object exists only to be serialized. paymentChannelId, count, amount and appId
 * are ints, and everything else is a string; ext1 and ext2 carry extra caller data through
 * unchanged.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

/** Order request for the union (lianyun) channels of the world pay server. */
public class LianyunOrderRequest {
    private final String ident;
    private final int paymentChannelId;
    private final String accountId;
    private final String goodsId;
    private final String productName;
    private final String productDesc;
    private final int count;
    private final int amount;
    private final String scene;
    private final int appId;
    private final String appName;
    private final String version;
    private final String channel;
    private final String ext1;
    private final String ext2;

    /**
     * Arguments must follow this parameter order exactly: neighbours share a type (productName and
     * productDesc, count and amount), so swapped arguments still compile and produce a wrong body.
     */
    public LianyunOrderRequest(String ident, int paymentChannelId, String accountId, String goodsId, String productName,
                               String productDesc, int count, int amount, String scene, int appId, String appName,
                               String version, String channel, String ext1, String ext2) {
        this.ident = ident;
        this.paymentChannelId = paymentChannelId;
        this.accountId = accountId;
        this.goodsId = goodsId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.count = count;
        this.amount = amount;
        this.scene = scene;
        this.appId = appId;
        this.appName = appName;
        this.version = version;
        this.channel = channel;
        this.ext1 = ext1;
        this.ext2 = ext2;
    }
}
