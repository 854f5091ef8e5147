package com.qq.e.ads.nativ;

/**
 * Stand-in for the Tencent GDT ad SDK's ad size (an outside ad service that is not rebuilt).
 */
public class ADSize {

    /**
     * Width and height are dropped; the SDK sizes the template ad by them.
     */
    public ADSize(int width, int height) {
    }
}
