/*
 * Only adds these two fields to the inherited push data and has no logic.
 */
package com.jalnoren.plugin.notification.bean;

import com.jalnoren.managers.push.PushInfoBean;

/**
 * 自有推送：推荐类型（1 所有人，2 按已安装应用的规则）与安装规则
 */
public class SelfPushBean extends PushInfoBean {

    public int recommendType;

    public String installListRule;
}
