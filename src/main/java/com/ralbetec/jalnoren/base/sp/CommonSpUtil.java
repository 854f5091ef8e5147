package com.ralbetec.jalnoren.base.sp;

/**
 * 基础库公用的持久化文件
 */
public final class CommonSpUtil extends BaseSpUtil {

    private static final CommonSpUtil INSTANCE = new CommonSpUtil();

    private CommonSpUtil() {
    }

    public static CommonSpUtil get() {
        return INSTANCE;
    }

    @Override
    public String getSpName() {
        return "BBCommonPrefsFile";
    }
}
