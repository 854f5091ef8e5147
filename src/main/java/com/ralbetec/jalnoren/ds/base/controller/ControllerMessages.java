/*
 * Base for expandable info panels. Subclasses return their rows from getMessages. The unfold flag
 * records whether the panel is open and is kept on the instance, so it lasts for as long as that
 * instance is shown.
 */
package com.ralbetec.jalnoren.ds.base.controller;

import com.ralbetec.jalnoren.ds.base.base.BaseController;

import java.util.Map;

/**
 * <p>显示一组信息（名称 → 值）的控制器调试控件，点击展开或收起</p>
 */
public abstract class ControllerMessages extends BaseController {

    /**
     * 是否展开，默认收起
     */
    private boolean unfold;

    public ControllerMessages(String name, String describe) {
        super(name, describe);
    }

    /**
     * 要显示的信息，每次显示时读取
     */
    public abstract Map<String, String> getMessages();

    public boolean isUnfold() {
        return unfold;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }
}
