/*
 * Holds the text alignment names LEFT and CENTER as string constants, with a private constructor
 * and one shared INSTANCE.
 */
package com.jalnoren.plugin.startupview.constants;

/**
 * 文字对齐方式常量
 */
public final class Alignment {
    private Alignment() {
    }

    /**
     * <p>
     * 居左
     */
    public static final String ALIGN_LEFT = "LEFT";
    /**
     * <p>
     * 居中
     */
    public static final String ALIGN_CENTER = "CENTER";

    public static final Alignment INSTANCE = new Alignment();

}
