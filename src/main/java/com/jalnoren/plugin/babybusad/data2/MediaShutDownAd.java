/*
 * Binds the shared media-placement loader to group "2" and the "shutdown/" image folder, gated by
 * the exit-screen switch.
 */
package com.jalnoren.plugin.babybusad.data2;

import com.jalnoren.plugins.pao.AdManagerPao;

/**
 * The exit screen's ad (group "2")
 */
public class MediaShutDownAd extends MediaPlacementAd {

    public MediaShutDownAd() {
        super("退屏", "shutdown/", "2");
    }

    @Override
    boolean isOpen() {
        return AdManagerPao.isMediaShutDownOpen();
    }
}
