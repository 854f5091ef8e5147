/*
 * Sends a device init request for one session and keeps the init data the server returns, retrying
 * on failure. submit builds a one-entry upload from a zeroed copy of the given bean, adds any
 * stored promote info, and posts it. The HTTP callback either stores the returned initdata and
 * starts the device uploader from ReportManager, or calls scheduleRetry, which resubmits lastBean
 * a limited number of times. The requesting flag makes overlapping submits return early, and
 * lastBean holds the copy used by resubmit and by retries.
 */
package com.jalnoren.aiolos.action;

import android.text.TextUtils;

import com.jalnoren.aiolos.appinfo.FlowReporter;
import com.jalnoren.aiolos.appinfo.ReportManager;
import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.data.DataStore;
import com.jalnoren.aiolos.encryption.AesCipher;
import com.jalnoren.aiolos.events.AiolosEvents;
import com.jalnoren.aiolos.http.HttpClient;
import com.jalnoren.aiolos.action.InitTask;
import com.jalnoren.aiolos.interfaces.RunnableTask;
import com.jalnoren.aiolos.pojo.UploadBean;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.util.AppConstants;
import com.jalnoren.aiolos.util.CryptoKeys;
import com.jalnoren.aiolos.util.LocalStore;
import com.jalnoren.aiolos.util.Logger;
import com.jalnoren.aiolos.util.NetUtils;
import com.jalnoren.aiolos.util.RequestSigner;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 描述：设备初始化
 */
public class DeviceInit implements InitTask {

    /**
     * Zeroed copy last built by submit; retries and resubmit send this copy again, so their
     * durations stay zero.
     */
    private UserActiveBean lastBean;
    private boolean requesting;
    private boolean hasPromote;
    /**
     * Retries left after a failure; with 3, one request plus three retries are sent before giving
     * up.
     */
    private int retryLeft = 3;

    /**
     * 调度重试
     */
    private void scheduleRetry() {
        // Every failure path marks init as not done in the report scheduler before deciding
        // whether to retry.
        ReportManager.getInstance().getReportScheduler().setInitStatus(0);
        if (retryLeft > 0) {
            AppConstants.runTask(new RunnableTask() {
                @Override
                public void run() {
                    // Decrement happens as the retry runs; after three retries the next failure
                    // finds 0 and takes the else branch.
                    --retryLeft;
                    // requesting is still true from the failed attempt, so it must be cleared
                    // first or submit would return at its guard.
                    requesting = false;
                    submit(lastBean);
                }
            });
        } else {
            // Counter is reset so a later submit gets a fresh set of three retries.
            retryLeft = 3;
            requesting = false;
            // After retries run out, an upload is still started if init data was stored by an
            // earlier success.
            if (!TextUtils.isEmpty(DataStore.getInstance().getInitData())) {
                ReportManager.getInstance().getDeviceUploader().report();
            }
        }
    }

    /**
     * 保存 init 时间
     */
    private void saveLastReportTime() {
        // Written only after a successful init response, as the time of that response.
        LocalStore.putLong("AIOLOS_DEVICE_INIT_LAST_REPORT", System.currentTimeMillis());
    }

    /**
     * 记录初始化数据首次保存的时间
     *
     * @param initData 初始化数据
     */
    private void saveInitData(String initData) {
        if (TextUtils.isEmpty(initData)) {
            return;
        }
        // A stored 0 means no save time was ever recorded, so only the first non-empty init data
        // sets it and later saves keep it.
        long lastSave = LocalStore.getLong("AIOLOS_DEVICE_INIT_DATA_SAVE", 0L);
        if (lastSave == 0L) {
            LocalStore.putLong("AIOLOS_DEVICE_INIT_DATA_SAVE", System.currentTimeMillis());
        }
    }

    @Override
    public boolean isRequesting() {
        return requesting;
    }

    /**
     * 重新提交上一次的数据
     */
    public void resubmit() {
        if (lastBean == null) {
            return;
        }
        submit(lastBean);
    }

    /**
     * 提交设备初始化请求
     *
     * @param bean 用户活跃数据
     */
    public void submit(UserActiveBean bean) {
        // Repeated calls while a request is in flight are dropped, not queued.
        if (requesting) {
            Logger.debug("【设备初始化】:正在提交");
            return;
        }
        requesting = true;

        // The copy carries only session id and creation date, with isUpdate 0 and both durations
        // 0, so init sends no time totals.
        UserActiveBean temp = new UserActiveBean();
        temp.setIsUpdate(0);
        temp.setSessionID(bean.getSessionID());
        temp.setCreateDate(bean.getCreateDate());
        temp.setSeconds(0L);
        temp.setTotalSeconds(0L);

        List<UserActiveBean> list = new ArrayList<>();
        list.add(temp);

        UploadBean uploadBean = new UploadBean();
        uploadBean.setList(list);

        // Reset per request so a success clears stored promote info only when this request carried
        // it.
        hasPromote = false;
        String promoteInfo = LocalStore.getString("HUAWEI_PROMOTE_INFO", "");
        if (!TextUtils.isEmpty(promoteInfo)) {
            uploadBean.setPromoteHuawei(promoteInfo);
            hasPromote = true;
        }

        String strList = new Gson().toJson(uploadBean);
        lastBean = temp;
        Logger.debug("【设备初始化】:list = " + strList);

        // With no network the flag is cleared and no retry is scheduled; lastBean is already set,
        // so resubmit can send it later.
        if (!NetUtils.isNetworkAvailable(AiolosApp.getInstance().getContext())) {
            Logger.debug("【设备初始化】:无网络");
            requesting = false;
            return;
        }

        HttpClient.getInstance().post(RequestSigner.getInitUrl(), strList, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.debug("【设备初始化】:deviceInit onFailure = " + e.getMessage());
                AiolosEvents.logFailedEvent("dev_init_1004", e.getMessage()); //设备初始化失败
                scheduleRetry();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Success needs both an HTTP success status and a resultCode of "0" in the
                    // body.
                    if (response != null && response.isSuccessful()) {
                        String responseData = response.body().string();
                        Logger.debug("【设备初始化】:responseData：" + responseData);
                        // When request encoding is on, the body is decrypted with the shared key
                        // before it is parsed as JSON.
                        if (AiolosConfig.getConfig().isEnCodeRequestData()) {
                            responseData = AesCipher.decrypt(responseData, CryptoKeys.getKey());
                        }
                        Logger.debug("【设备初始化】:decodeStr：" + responseData);
                        JSONObject jsonObject = new JSONObject(responseData);
                        Logger.debug("【设备初始化】:jsonObject：" + jsonObject.toString());
                        String resultCode = jsonObject.optString("resultCode");
                        if (resultCode.equalsIgnoreCase("0")) {
                            if (hasPromote) {
                                LocalStore.remove("HUAWEI_PROMOTE_INFO");
                                ReportManager.getInstance().markPromoteInfoSet();
                                Logger.debug("【设备初始化】:有设置过华为分包信息，上报成功删除本地信息");
                            }
                            FlowReporter.getInstance().report(AiolosApp.getInstance().getContext());
                            // 成功上传
                            ReportManager.getInstance().getReportScheduler().setInitStatus(1);

                            // The data.initdata object is kept as a JSON string; if either object
                            // is absent the call throws and the catch schedules a retry.
                            String initData = jsonObject.optJSONObject("data").optJSONObject("initdata").toString();
                            Logger.debug("【设备初始化】:获取设备初始化数据：" + initData);
                            saveInitData(initData);
                            saveLastReportTime();
                            if (!TextUtils.isEmpty(initData)) {
                                DataStore.getInstance().setInitData(initData);
                            }
                            // Cleared before the upload starts, so the uploader sees no init
                            // request in progress.
                            requesting = false;
                            // 触发数据上传
                            if (!TextUtils.isEmpty(DataStore.getInstance().getInitData())) {
                                ReportManager.getInstance().getDeviceUploader().report();
                            }
                        } else {
                            AiolosEvents.logFailedEvent("dev_init_1007", String.valueOf(resultCode)); //设备初始化返回码错误
                            scheduleRetry();
                        }
                    } else {
                        Logger.debug("【设备初始化】:deviceInit onResponse !response.isSuccessful()" + response.message());
                        AiolosEvents.logFailedEvent("dev_init_1005", String.valueOf(response.code())); //设备初始化 error code
                        scheduleRetry();
                    }
                } catch (Exception e) {
                    AiolosEvents.logFailedEvent("dev_init_1006", e.getMessage()); //设备初始化 catch exception
                    e.printStackTrace();
                    scheduleRetry();
                }
            }
        });
    }
}
