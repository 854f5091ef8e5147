/*
 * Fixes the order in which subclass hooks run while a page is created, and ties its fold-screen
 * registration to the page's life. Rotation and layout adaptation run before the base class's
 * onCreate, and the content view is set after it. Data, views and listeners are then initialised
 * in that order, and the fold listener is registered last.
 */
package com.jalnoren.base;

import android.os.Bundle;
import android.view.View;

import com.jalnoren.interfaces.OnScreenFoldListen;
import com.jalnoren.managers.ScreenFoldManager;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;

/**
 * 插件页面的基类：先定方向（{@link #setScreenRotation}）与适配尺寸（{@link #setAutoLayout}），以 {@link #initContentView}
 * 给出的视图为内容，再读取参数（{@link #initData}，可查找内容中的视图），之后初始化视图与监听（{@link #initView}、{@link #initListener}）
 */
public abstract class BaseAppActivity extends BaseActivity implements OnScreenFoldListen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These two run before super.onCreate, so they cannot rely on anything the base class
        // prepares there.
        setScreenRotation();
        setAutoLayout();
        super.onCreate(savedInstanceState);
        View content = initContentView();
        // A null content view skips setContentView, leaving the page to set its own content later.
        if (content != null) {
            setContentView(content);
        }
        initData();
        initView();
        initListener();
        if (isAdaptFold()) {
            ScreenFoldManager.INSTANCE.addOnScreenFoldListen(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Removal always runs, whether or not the page registered.
        ScreenFoldManager.INSTANCE.removeOnScreenFoldListen(this);
        super.onDestroy();
    }

    public void setAutoLayout() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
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

    /**
     * 折叠屏在手机与平板形态之间切换时通知页面
     */
    @Override
    public void onFoldChange(boolean isChangeToPad) {
    }

    /**
     * 页面是否随折叠屏切换而重新布局
     */
    public boolean isAdaptFold() {
        return false;
    }
}
