package com.jalnoren.plugins.interfaces;

/**
 * 一键登录（闪验）插件
 */
public interface IShanYan {
}
