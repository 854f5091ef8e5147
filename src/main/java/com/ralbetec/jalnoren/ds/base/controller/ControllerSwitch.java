package com.ralbetec.jalnoren.ds.base.controller;

import com.ralbetec.jalnoren.ds.base.base.BaseController;

/**
 * <p>带开关的控制器调试控件</p>
 */
public abstract class ControllerSwitch extends BaseController {

    public ControllerSwitch(String name, String describe) {
        super(name, describe);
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
