/*
 * Request body that holds only commodityID; with no getter, the value is read back only through
 * serialisation.
 */
package com.ralbetec.jalnoren.pay.http.server.platform2;

/** Channel list request: commodityID 12 for a member package, 1 for in-game goods. */
public class ChannelRequest {
    private int commodityID;

    public void setCommodityID(int commodityID) {
        this.commodityID = commodityID;
    }
}
