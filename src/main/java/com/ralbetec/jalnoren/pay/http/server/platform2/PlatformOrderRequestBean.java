/*
 * Write-only request body for a member-package order. The field names, capitalised unlike those in
 * OrderRequest, are the JSON keys as written.
 */
package com.ralbetec.jalnoren.pay.http.server.platform2;

/** Order for a member package: channel (or the QR channels in NativeChannelID), package, coupon. */
public class PlatformOrderRequestBean {
    /**
     * The capital letters are part of the serialised key, so keep them when editing.
     */
    private int ChannelID;
    private int PackageID;
    /**
     * Coupon and native channel ids are text and are left out of Gson output while null; the int
     * ids are always sent.
     */
    private String UserVoucherID;
    private String NativeChannelID;

    public void setChannelID(int channelID) {
        ChannelID = channelID;
    }

    public void setPackageID(int packageID) {
        PackageID = packageID;
    }

    public void setUserVoucherID(String userVoucherID) {
        UserVoucherID = userVoucherID;
    }

    public void setNativeChannelID(String nativeChannelID) {
        NativeChannelID = nativeChannelID;
    }
}
