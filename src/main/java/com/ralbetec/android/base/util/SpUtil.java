/*
 * Singleton over BaseSpUtil for account settings, with an int setter and int and boolean getters
 * that each take a default value.
 */
package com.ralbetec.android.base.util;

import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

/**
 * 账号服务的本地设置
 */
public class SpUtil extends BaseSpUtil {

    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    @Override
    public String getSpName() {
        // Name this settings store returns to BaseSpUtil.
        return "account_setting";
    }

    public void set(String key, int value) {
        putInt(key, value);
    }

    public int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }
}
