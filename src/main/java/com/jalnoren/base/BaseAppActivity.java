package com.jalnoren.base;

import android.os.Bundle;
import android.view.View;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;

/**
 * 插件页面的基类：先定方向（{@link #setScreenRotation}），再以 {@link #initContentView} 给出的视图为内容
 */
public abstract class BaseAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenRotation();
        super.onCreate(savedInstanceState);
        View content = initContentView();
        if (content != null) {
            setContentView(content);
        }
    }

    /**
     * 页面的内容视图
     */
    public abstract View initContentView();

    /**
     * 设定页面方向；默认不改
     */
    public void setScreenRotation() {
    }
}
