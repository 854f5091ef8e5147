package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei Ads Kit banner size (an outside ad service that is not rebuilt): the
 * 360x57 banner size only, as a token.
 */
public class BannerAdSize {

    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();
}
