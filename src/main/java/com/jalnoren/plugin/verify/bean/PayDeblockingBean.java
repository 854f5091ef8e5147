/*
 * Has only a getter: title is set when the response is parsed and is null if it is absent.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * 付费解锁验证的文案
 */
public class PayDeblockingBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
