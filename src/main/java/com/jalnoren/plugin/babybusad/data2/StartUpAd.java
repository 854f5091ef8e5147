/*
 * Binds the media-placement loader to group "1" and the "startup/" folder. It also overrides the
 * conversion to ADMediaBean so that each item carries its downloaded picture as material.
 */
package com.jalnoren.plugin.babybusad.data2;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.StringUtil;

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

    /**
     * The start-up screen reads an ad's picture as its material, in the folder it was downloaded to
     */
    @Override
    ADMediaBean toMediaBean(AdDetailBean ad) {
        ADMediaBean media = super.toMediaBean(ad);
        // A null from super is passed on unchanged, without any material.
        if (media != null) {
            MaterialBean material = new MaterialBean();
            // Only the file name of the image URL is kept; setMaterial receives the ad's local
            // folder separately, and the two together locate the local copy.
            material.image = StringUtil.getFileName(getAdImageUrl(ad));
            media.setMaterial(getLocalAdPath(ad), material);
        }
        return media;
    }
}
