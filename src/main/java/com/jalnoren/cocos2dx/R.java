package com.jalnoren.cocos2dx;

public final class R {

    private R() {
    }

    public static final class string {
        /**
         * 程序名称
         */
        public static final int app_name = 2131623994;

        private string() {
        }
    }
}
