/*
 * Tracks the current session as a UserActiveBean and drives device init and device report. A new
 * session saves its bean, then submits device init when no init data is stored, and otherwise
 * reports directly. Background and exit add the elapsed duration to the bean, save it and report.
 * The exit callback is held until the report listener fires and is then cleared.
 */
package com.jalnoren.aiolos.appinfo;

import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.action.DeviceInit;
import com.jalnoren.aiolos.action.DeviceReport;
import com.jalnoren.aiolos.data.DataStore;
import com.jalnoren.aiolos.interfaces.ReportCallback;
import com.jalnoren.aiolos.interfaces.ReportCallback2;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.util.DateUtil2;
import com.jalnoren.aiolos.util.LocalStore;

/**
 * 描述：会话活跃数据的上报：会话开始时做设备初始化（已有初始化数据时直接设备报道），进入后台与退出时更新会话时长并报道
 */
public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    private final DeviceInit promoteUploader = new DeviceInit();

    private final DeviceReport deviceUploader = new DeviceReport();

    /**
     * 设备初始化状态：1 成功，0 未成功
     */
    private int initStatus;

    private UserActiveBean sessionBean;

    private ReportCallback exitCallback;

    private ReportManager() {
        deviceUploader.setListener(new ReportCallback2() {
            @Override
            public void onComplete() {
                // The callback is read and cleared first, so it fires once. Reports not started by
                // onExit find null.
                ReportCallback callback = exitCallback;
                exitCallback = null;
                if (callback != null) {
                    callback.onResult("active");
                }
            }
        });
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public DeviceInit getPromoteUploader() {
        return promoteUploader;
    }

    public DeviceReport getDeviceUploader() {
        return deviceUploader;
    }

    public ReportManager getReportScheduler() {
        return this;
    }

    public void setInitStatus(int status) {
        initStatus = status;
    }

    /**
     * 华为分包信息已上报，之后不再保存
     */
    public void markPromoteInfoSet() {
        LocalStore.putLong("HUAWEI_PROMOTE_INFO_SET", System.currentTimeMillis());
    }

    public boolean isPromoteInfoSet() {
        // Any nonzero stored timestamp counts as reported.
        return LocalStore.getLong("HUAWEI_PROMOTE_INFO_SET", 0L) != 0L;
    }

    public UserActiveBean getSessionBean() {
        return sessionBean;
    }

    /**
     * 新会话开始
     */
    public void onSessionStart(String sessionId) {
        UserActiveBean bean = new UserActiveBean();
        bean.setSessionID(sessionId);
        bean.setCreateDate(DateUtil2.today());
        sessionBean = bean;
        DataStore.getInstance().saveActiveBean(bean);
        // An empty init data string means no init data has been stored yet.
        if (TextUtils.isEmpty(DataStore.getInstance().getInitData())) {
            promoteUploader.submit(bean);
        } else {
            deviceUploader.report();
        }
    }

    public void onBackground(long duration) {
        updateSession(duration);
        deviceUploader.report();
    }

    /**
     * 回到前台：未完成的设备初始化与上传失败的推送 token 再提交一次
     */
    public void onForeground(boolean restart, long duration) {
        // A restart skips the retry, and an init request already in flight is not doubled.
        if (!restart && initStatus == 0 && !promoteUploader.isRequesting()) {
            promoteUploader.resubmit();
        }
        String token = DataStore.getInstance().getPendingToken();
        if (!TextUtils.isEmpty(token)) {
            // The pending token is cleared before uploading, so repeated foregrounds do not send
            // the same token again.
            DataStore.getInstance().clearPendingToken();
            Aiolos.getInstance().getPushAction().uploadToken(token, DataStore.getInstance().getPendingTokenType());
        }
    }

    /**
     * 退出：更新会话时长并报道，报道结束后回调
     */
    public void onExit(long duration, ReportCallback callback) {
        updateSession(duration);
        // A second onExit before the report completes replaces the earlier callback.
        exitCallback = callback;
        deviceUploader.report();
    }

    private void updateSession(long duration) {
        // With no session started, nothing is updated or saved.
        if (sessionBean == null) {
            return;
        }
        sessionBean.setIsUpdate(1);
        sessionBean.setSeconds(duration);
        // seconds holds only this stretch, while the total accumulates. Example: total 120 with
        // duration 30 gives seconds 30 and total 150.
        sessionBean.setTotalSeconds(sessionBean.getTotalSeconds() + duration);
        DataStore.getInstance().saveActiveBean(sessionBean);
    }
}
