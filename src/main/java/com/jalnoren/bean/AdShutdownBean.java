/*
 * Carries one ready-made View for the exit-screen ad through a single public field.
 */
package com.jalnoren.bean;

import android.view.View;

/**
 * 退屏广告：广告插件做好的视图
 */
public class AdShutdownBean {

    public View adView;
}
