/*
 * Contract of the agreement component, looked up by name in ModuleManager. It stores the consent
 * to collect user info and reports the local file of each agreement type and whether a newer
 * version exists. It also builds AgreementManager.Builder display settings, either by agreement
 * type or from a file path, a posted H5 page or a URL, and shows them through
 * showAgreement(activity, builder).
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * Desc  协议组件的接口，以 "SDK_AgreementManager" 注册在 ModuleManager 中
 */
public interface IAgreement {

    /**
     * 设置是否允许收集用户信息
     */
    void enableUserInfo(boolean enable);

    /**
     * 是否允许收集用户信息
     */
    boolean enableUserInfo();

    /**
     * 协议在本地的路径，没有时为空字符串
     */
    String getAgreementPath(int agreementType);

    /**
     * 协议是否有新版本
     */
    boolean isAgreementUpdate(int agreementType);

    /**
     * 某类协议的显示配置
     */
    AgreementManager.Builder showAgreement(int agreementType);

    /**
     * 按配置显示协议
     *
     * @return 是否已显示
     */
    boolean showAgreement(Activity activity, AgreementManager.Builder builder);

    AgreementManager.Builder showAgreementByPath(String filePath);

    AgreementManager.Builder showAgreementByPostH5(String h5Url);

    AgreementManager.Builder showAgreementByUrl(String url);

    /**
     * 向服务器请求协议的新版本
     */
    void updateAgreement();
}
