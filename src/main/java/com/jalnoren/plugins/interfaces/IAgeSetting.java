/*
 * Age setting plugin contract; AgeSettingPao treats a missing plugin as not low age.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 年龄设置插件：孩子是否在低龄段
 */
public interface IAgeSetting {

    boolean isLowAge();
}
