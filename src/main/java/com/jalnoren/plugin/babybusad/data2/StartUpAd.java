package com.jalnoren.plugin.babybusad.data2;

import com.jalnoren.plugins.pao.AdManagerPao;

/**
 * The start-up screen's ad (group "1")
 */
public class StartUpAd extends MediaPlacementAd {

    public StartUpAd() {
        super("开屏", "startup/", "1");
    }

    @Override
    boolean isOpen() {
        return AdManagerPao.isStartUpOpen();
    }
}
