/*
 * Holds the string keys that go into analytics records: page, session and device keys at the top
 * level, plus nested groups for the apk key and the per-step status keys. AnalysisEvents puts
 * StatusStepKeys values into AnalysisBean.str1 for download and describe records, and
 * ApkStatusKeys.apkKey for install records. Fields declared in an interface are implicitly public
 * static final, so every value here is a compile-time constant.
 */
package com.jalnoren.plugin.parentcenter.analytics;

/**
 * 状态Key常量
 */
public interface StatusKeys {

    /**
     * 页面key
     */
    String pageKey = "4d1900fd908b44ec90a5d94aab27ea44";

    /**
     * 会话key
     */
    String sessionKey = "8aafbd6258ef42048b45f295409df427";

    /**
     * 设备Key
     */
    String deviceKey = "b26b98bf14a94d10a9920e5e76dd1bd6";


    /**
     * apk的Key
     */
    interface ApkStatusKeys {
        /**
         * buildInstallBeans puts this key into str1 of its base bean and keeps it in all three
         * clones.
         */
        String apkKey = "9A85EDA9244177464CA97538205B7C09";
    }

    /**
     * 各步骤的状态Key
     */
    interface StatusStepKeys {
        /**
         * if的状态Key
         */
        String ifStatusKey      = "3bc152f714a549b1a41f817f8953fdaa";
        /**
         * else的状态Key
         */
        String elseStatusKey    = "ZK005";
        /**
         * try的状态Key
         */
        String tryStatusKey     = "ZK005";
        /**
         * catch的状态Key
         */
        String catchStatusKey   = "ae74ab1a57ff43e78195b5c93089ec61";
        /**
         * switch的状态Key
         */
        String caseStatusKey    = "F85F2390E75C1B6D4F0CDFED82EB24CF";
        /**
         * break的状态Key
         */
        String breakStatusKey   = "47bc5f5a68794230b2951bc2becb7da4";
        /**
         * for的状态Key
         */
        String forStatusKey     = "5C5221DE415146252C63C8F6F4B9F280";
        /**
         * do的状态Key
         */
        String doStatusKey      = "a3e447f94904450dbda5afc17f5e09c6";
        /**
         * this的状态Key
         */
        String thisStatusKey    = "F1786F6CBA1FDCE6B6845C97E9BE5AD8";
        /**
         * goto的状态Key
         */
        String gotoStatusKey    = "1BCF516E5EC7DB0F1AD5736B8020634F";
        /**
         * new的状态Key
         */
        String newStatusKey     = "Q2D864EED_C933_4FFE_BDF9_6C704FD08200";
        /**
         * const的状态Key
         */
        String constStatusKey   = "d216e70441ed4889b127cba5a53abeee";
        /**
         * class的状态Key
         */
        String classStatusKey   = "14064e42231447ea9bb53c75c4d309e4";
        /**
         * super的状态Key
         */
        String superStatusKey   = "C74D1139D51F0BDD27A3EDCC11A36529";
        /**
         * final的状态Key
         */
        String finalStatusKey   = "CD5F7EAA694DDD5067695067E9C890D9";
        /**
         * throw的状态Key
         */
        String throwStatusKey   = "A8D5B9855138B4FA329A3596CE14FDB1";
        /**
         * while的状态Key
         */
        String whileStatusKey   = "EE15E6B95E5E8B62BD124CE208FFD38E";
    }

}
