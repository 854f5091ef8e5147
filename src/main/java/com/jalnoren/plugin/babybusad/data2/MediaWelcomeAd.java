/*
 * Binds the media-placement loader to group "4" and the "welcome/" folder. getAdName returns every
 * showable ad and self-ad as one JSON array, not just a single ad.
 */
package com.jalnoren.plugin.babybusad.data2;

import com.jalnoren.plugins.pao.AdManagerPao;
import com.google.gson.Gson;
import com.jalnoren.bean.ADMediaBean;

import java.util.List;

/**
 * The corner of the welcome page (group "4")
 */
public class MediaWelcomeAd extends MediaPlacementAd {

    public MediaWelcomeAd() {
        super("欢迎页左下角", "welcome/", "4");
    }

    @Override
    boolean isOpen() {
        return AdManagerPao.isMediaWelcomReOpen();
    }

    /**
     * The corner's ads and self-ads that can be shown (ADMediaBean list JSON), "" when none
     */
    public String getAdName() {
        if (!isOpen()) {
            return "";
        }
        List<ADMediaBean> media = getShowableMedia();
        // An empty list gives "" rather than "[]", so callers can test for nothing to show with an
        // emptiness check.
        return media.isEmpty() ? "" : new Gson().toJson(media);
    }
}
