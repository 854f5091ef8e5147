package com.jalnoren.plugin.parentcenter.analytics;

/**
 * 事件Key常量
 */
public interface EventKeys {

    /**
     * if的事件Key
     */
    String ifEventKey             = "ZK007";
    /**
     * else的事件Key
     */
    String elseEventKey           = "58816d09-6bbb-4431-98d9-8b48b941e81f";
    /**
     * try的事件Key
     */
    String tryEventKey            = "ff2bcbb7-6b76-47b1-b81e-14ee436add8f";
    /**
     * catch的事件Key
     */
    String catchEventKey          = "Y1409220F_D68F_F361_7263_8FBB7E80EFD4";
    /**
     * switch的事件Key
     */
    String caseEventKey           = "6cef01e8-e8fa-42da-baf4-65fd7b348141";
    /**
     * break的事件Key
     */
    String breakEventKey          = "RD2AD3992_46CE_8990_98A0_E8438072AB4A";
    /**
     * for的事件Key
     */
    String forEventKey            = "afa90ef0-621c-42e5-8d4f-dcea1a94e6a6";
    /**
     * do的事件Key
     */
    String doEventKey             = "8989c29e-705a-4651-a13c-c3fcda4f9f2d";
    /**
     * this的事件Key
     */
    String thisEventKey           = "262df23c-a714-4c5e-85fc-e43b545c27db";
    /**
     * goto的事件Key
     */
    String gotoEventKey           = "3b02a091-2ece-4604-b03d-d12ce438f16f";
    /**
     * new的事件Key
     */
    String newEventKey            = "ZK007";
    /**
     * const的事件Key
     */
    String constEventKey          = "PD4AD127D_E378_417D_97E0_75EE871480E2";
    /**
     * class的事件Key
     */
    String classEventKey          = "F1833C238_49AA_47C8_A8F2_11ED07620E02";

    /**
     * 使用ZMT的关键字
     */
    interface ZmtEventKeys {
        /**
         * do的事件Key
         */
        String doEventKey = "ZMT005";
    }

}
