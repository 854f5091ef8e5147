/*
 * Portrait web page whose initView runs the base setup and then copies the inherited url field
 * into mUrl.
 */
package com.jalnoren.activity;

import com.jalnoren.base.BaseWebViewActivity;

/**
 * 通用网页页面（竖屏）：打开 Intent 中 "URL_KEY" 的地址
 */
public class CommonWebViewActivity extends BaseWebViewActivity {

    /**
     * 打开的地址，{@link #initView} 之后可读
     */
    protected String mUrl;

    @Override
    public void initView() {
        super.initView();
        // Until initView runs, mUrl keeps its default of null.
        mUrl = url;
    }
}
