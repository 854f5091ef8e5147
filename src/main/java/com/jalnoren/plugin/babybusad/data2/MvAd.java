/*
 * Binds the shared media-placement loader to group "22" and the "mv/" folder, gated by the MV
 * switch.
 */
package com.jalnoren.plugin.babybusad.data2;

import com.jalnoren.plugins.pao.AdManagerPao;

/**
 * The MV recommendation (group "22")
 */
public class MvAd extends MediaPlacementAd {

    public MvAd() {
        super("MV推荐", "mv/", "22");
    }

    @Override
    boolean isOpen() {
        return AdManagerPao.isMediaMvReOpen();
    }
}
