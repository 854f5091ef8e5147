package com.jalnoren.plugins.pao;

/**
 * 自有广告系统插件的代理；插件的接口还不在应用里，如同插件不在：请求什么也不做
 */
public class BBAdSystemPao extends BasePao {

    public static void requestParentCenterAd() {
    }
}
