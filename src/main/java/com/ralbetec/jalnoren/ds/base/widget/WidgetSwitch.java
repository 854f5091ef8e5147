/*
 * Base for switch widgets. getValue supplies the current state, and changeSwitch receives the new
 * one. The name is passed up with no description.
 */
package com.ralbetec.jalnoren.ds.base.widget;

import com.ralbetec.jalnoren.ds.base.base.BaseWidget;

/**
 * <p>开关控件</p>
 */
public abstract class WidgetSwitch extends BaseWidget {

    public WidgetSwitch(String name) {
        super(name, null);
    }

    /**
     * 当前的开关状态
     */
    public abstract boolean getValue();

    /**
     * 开关切换回调
     *
     * @param status 切换后的状态
     */
    public abstract void changeSwitch(boolean status);
}
