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
         * 外部存储上各应用共用的目录
         */
        public static final String PUBLIC_PATH = android.os.Environment.getExternalStorageDirectory().getPath() + "/.jalnoren/";

        /**
         * 应用内部存储的私有目录
         */
        public static final String SELF_PATH = App.get().getFilesDir() + "/";
    }
}
