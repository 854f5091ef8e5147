/*
 * Binds the shared media-placement loader to group "10" and the "rest/" folder, gated by the rest
 * switch.
 */
package com.jalnoren.plugin.babybusad.data2;

import com.jalnoren.plugins.pao.AdManagerPao;

/**
 * The rest screen's ad (group "10")
 */
public class RestAd extends MediaPlacementAd {

    public RestAd() {
        super("休息页", "rest/", "10");
    }

    @Override
    boolean isOpen() {
        return AdManagerPao.isAdRestOpen();
    }
}
