/*
 * Binds the shared media-placement loader to group "17" and the "banner/" image folder, gated by
 * AdManagerPao's banner switch.
 */
package com.jalnoren.plugin.babybusad.data2;

import com.jalnoren.plugins.pao.AdManagerPao;

/**
 * The banner (focus picture) (group "17")
 */
public class BannerAd extends MediaPlacementAd {

    public BannerAd() {
        super("焦点图", "banner/", "17");
    }

    @Override
    boolean isOpen() {
        return AdManagerPao.isBannerOpen();
    }
}
