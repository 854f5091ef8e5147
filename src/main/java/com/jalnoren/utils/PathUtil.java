/*
 * Builds the icon-library path ICON_PATH/appKey.png; for example, appKey "abc" gives
 * ICON_PATH/abc.png. iconIsComplete only checks that this file exists. Both methods spell out the
 * path separately, so they must change together.
 */
package com.jalnoren.utils;

import com.jalnoren.app.C;

/**
 * Paths of the files shared by the maker's apps
 */
public class PathUtil {

    /**
     * Whether the icon library holds the app's icon (C.Path.ICON_PATH/appKey.png)
     */
    public static boolean iconIsComplete(String appKey) {
        return SDCardUtil.checkFileExist(C.Path.ICON_PATH + "/" + appKey + ".png");
    }

    /**
     * The app's icon in the icon library
     */
    public static String getIconPath(String appKey) {
        return C.Path.ICON_PATH + "/" + appKey + ".png";
    }
}
