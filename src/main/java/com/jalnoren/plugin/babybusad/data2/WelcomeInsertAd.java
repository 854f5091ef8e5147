/*
 * Binds the shared media-placement loader to group "28" and the "welcomeinsert/" folder, gated by
 * the welcome insert switch.
 */
package com.jalnoren.plugin.babybusad.data2;

import com.jalnoren.plugins.pao.AdManagerPao;

/**
 * The welcome insert (group "28")
 */
public class WelcomeInsertAd extends MediaPlacementAd {

    public WelcomeInsertAd() {
        super("欢迎插屏", "welcomeinsert/", "28");
    }

    @Override
    boolean isOpen() {
        return AdManagerPao.isWelcomeInsertOpen();
    }
}
