package com.jalnoren.app;

/**
 * 应用的常量
 */
public class C {

    /**
     * 文件目录（以 / 结尾）
     */
    public static class Path {

        /**
         * 应用在外部存储上的私有目录（不需要存储权限）
         */
        public static final String SDCARD_SELF_PATH = App.get().getExternalFilesDir(null) + "/";

        /**
         * 本公司各应用共用的目录（外部存储上）
         */
        public static final String PUBLIC_PATH = com.jalnoren.utils.SDCardUtil.getSDPATH() + ".jalnoren/";

        /**
         * 图标库（每个应用一个 包名.png）
         */
        public static final String ICON_PATH = PUBLIC_PATH + "icon";
    }
}
