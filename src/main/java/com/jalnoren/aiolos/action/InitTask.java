/*
 * Contract for the device init request. start submits with the current session bean and does
 * nothing until ReportManager has begun a session.
 */
package com.jalnoren.aiolos.action;

import com.jalnoren.aiolos.appinfo.ReportManager;
import com.jalnoren.aiolos.pojo.UserActiveBean;

/**
 * 描述：设备初始化任务
 */
public interface InitTask {

    boolean isRequesting();

    void submit(UserActiveBean bean);

    void resubmit();

    /**
     * 以当前会话提交设备初始化；还没有会话时不提交
     */
    default void start() {
        UserActiveBean bean = ReportManager.getInstance().getSessionBean();
        if (bean != null) {
            submit(bean);
        }
    }
}
