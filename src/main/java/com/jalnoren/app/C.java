/*
 * Absolute directory paths are computed once, in the static initializer of the nested Path class,
 * from the application's internal and external storage locations and the external storage root, so
 * App.get() must already return the application the first time any Path field is read. Paths built
 * on the slash-ended roots SDCARD_SELF_PATH, SD_PATH, PUBLIC_PATH and SELF_PATH can take a file
 * name appended directly. The resource, icon and apk directories end without a slash.
 */
package com.jalnoren.app;

import com.jalnoren.utils.SDCardUtil;

/**
 * 应用的常量
 */
public class C {

    /**
     * 文件目录（SDCARD_SELF_PATH 以 / 结尾，休息资源目录不带 /）
     */
    public static class Path {

        /**
         * 应用在外部存储上的私有目录（不需要存储权限）
         */
        public static final String SDCARD_SELF_PATH = App.get().getExternalFilesDir(null) + "/";

        /**
         * 外部存储根目录（以 / 结尾）
         */
        public static final String SD_PATH = android.os.Environment.getExternalStorageDirectory().getPath() + "/";

        /**
         * 休息画面的资源（图片、语音）：公共存储上的与应用私有目录里的
         */
        public static final String REST_RESOURCES_PATH = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/resources/rest";
        /**
         * Same relative tail as REST_RESOURCES_PATH, but rooted in SDCARD_SELF_PATH rather than
         * the path from SDCardUtil.getSDPATH(); neither ends with a slash.
         */
        public static final String SELF_REST_RESOURCES_PATH = SDCARD_SELF_PATH + "resources/rest";

        /**
         * banner 灰名单、黑名单所在目录
         */
        public static final String SELF_BANNER_PREVENT_PATH = SDCARD_SELF_PATH + "banner_prevent/";

        /**
         * 外部存储上各应用共用的目录
         */
        public static final String PUBLIC_PATH = android.os.Environment.getExternalStorageDirectory().getPath() + "/.jalnoren/";

        /**
         * 应用内部存储的私有目录
         */
        public static final String SELF_PATH = App.get().getFilesDir() + "/";

        /**
         * 图标库（每个应用一个 包名.png）
         */
        public static final String ICON_PATH = PUBLIC_PATH + "icon";

        /**
         * 资源下载（ResourceDownloader）的 apk 所在目录
         */
        public static final String WONDERLAND_APK_PATH = SDCARD_SELF_PATH + "wonderland_apk";
    }
}
