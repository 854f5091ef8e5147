/*
 * Binds the shared media-placement loader to group "3" and the "infix/" image folder, gated by
 * AdManagerPao's infix switch.
 */
package com.jalnoren.plugin.babybusad.data2;

import com.jalnoren.plugins.pao.AdManagerPao;

/**
 * The infix ad of the parent centre (group "3")
 */
public class InfixAd extends MediaPlacementAd {

    public InfixAd() {
        super("插屏", "infix/", "3");
    }

    @Override
    boolean isOpen() {
        return AdManagerPao.isInfixOpen();
    }
}
