/*
 * Binds the shared media-placement loader to group "16" and the "paster/" folder, gated by the MV
 * paster switch.
 */
package com.jalnoren.plugin.babybusad.data2;

import com.jalnoren.plugins.pao.AdManagerPao;

/**
 * The video paster (group "16")
 */
public class VideoPasterAd extends MediaPlacementAd {

    public VideoPasterAd() {
        super("作品片头", "paster/", "16");
    }

    @Override
    boolean isOpen() {
        return AdManagerPao.isAdMvPasterOpen();
    }
}
