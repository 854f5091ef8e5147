/*
 * Reports whether the AppModuleName.PayView plugin is registered, without calling into it.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * 支付插件的代理
 */
public class PayPao extends BasePao {

    public static boolean hasPayPlugin() {
        return getPlugin(AppModuleName.PayView) != null;
    }
}
