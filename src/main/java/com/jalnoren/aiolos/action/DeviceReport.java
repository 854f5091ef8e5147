/*
 * Uploads locally stored active beans once init data exists, and otherwise asks the promote
 * uploader from ReportManager to resubmit its init request. report splits stored beans by whether
 * they were created today: today's go through reportBeans, older ones go to
 * DataStore.handleOldBeans. reportBeans groups the beans, posts them, and on a "0" resultCode
 * deletes uploaded beans and merges the server's data map into the stored init data. The
 * submitting flag blocks overlapping uploads, and finishReport clears it and notifies the listener
 * on each exit of reportBeans.
 */
package com.jalnoren.aiolos.action;

import android.text.TextUtils;

import com.jalnoren.aiolos.appinfo.ReportManager;
import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.data.DataStore;
import com.jalnoren.aiolos.encryption.AesCipher;
import com.jalnoren.aiolos.events.AiolosEvents;
import com.jalnoren.aiolos.http.HttpClient;
import com.jalnoren.aiolos.action.ReportTask;
import com.jalnoren.aiolos.action.session.BeanGrouper;
import com.jalnoren.aiolos.interfaces.ReportCallback2;
import com.jalnoren.aiolos.pojo.UploadBean;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.util.CryptoKeys;
import com.jalnoren.aiolos.util.DateUtil2;
import com.jalnoren.aiolos.util.Logger;
import com.jalnoren.aiolos.util.NetUtils;
import com.jalnoren.aiolos.util.RequestSigner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 描述：设备报道，将缓存的数据上传至服务器
 */
public class DeviceReport implements ReportTask {

    private ReportCallback2 listener;
    /**
     * Set when an upload starts and cleared only by finishReport.
     */
    private boolean submitting;

    @Override
    public void setListener(ReportCallback2 listener) {
        this.listener = listener;
    }

    /**
     * 分组后上传
     */
    private void reportBeans(List<UserActiveBean> beans) {
        // Without network nothing is posted and the beans stay stored for a later report.
        if (!NetUtils.isNetworkAvailable(AiolosApp.getInstance().getContext())) {
            Logger.debug("【设备报道】:无网络");
            finishReport();
            return;
        }

        // An empty string means nothing to send, for example when every stored bean is older than
        // today and this list is empty.
        String json = buildUploadJson(beans);
        if (TextUtils.isEmpty(json)) {
            finishReport();
            return;
        }

        HttpClient.getInstance().post(RequestSigner.getRegisterUrl(), json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.debug("【设备报道】:DevRegister onFailure = " + e.getMessage());
                AiolosEvents.logFailedEvent("dev_register_1004", e.getMessage());
                finishReport();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        String responseData = response.body().string();
                        Logger.debug("【设备报道】:responseData：" + responseData);
                        if (AiolosConfig.getConfig().isEnCodeRequestData()) {
                            responseData = AesCipher.decrypt(responseData, CryptoKeys.getKey());
                        }
                        Logger.debug("【设备报道】:decodeStr：" + responseData);
                        JSONObject jsonObject = new JSONObject(responseData);

                        String resultCode = jsonObject.optString("resultCode");
                        if (resultCode.equalsIgnoreCase("0")) {
                            if (beans != null) {
                                Logger.debug("【设备报道】:删除开始");
                                long start = System.currentTimeMillis();
                                // Deletion is left to the store; it removes the beans it counts as
                                // uploaded, not the local list passed in.
                                DataStore.getInstance().deleteUploadedBeans();
                                // In debug builds the remaining beans are reloaded only to log
                                // what is left and how long deletion took.
                                if (AiolosConfig.debug) {
                                    List<UserActiveBean> tempBeanList = DataStore.getInstance().getActiveBeans();
                                    if (!tempBeanList.isEmpty()) {
                                        String json = new Gson().toJson(tempBeanList);
                                        Logger.debug("【设备报道】:tempBeanList = " + json);
                                    } else {
                                        Logger.debug("【设备报道】:本地已无数据");
                                    }
                                    Logger.debug("【设备报道】:删除结束，耗时：" + (System.currentTimeMillis() - start));
                                }
                            }
                            // Server data is merged only after a "0" resultCode; other codes are
                            // logged and stored data is unchanged.
                            saveRegisterData(jsonObject);
                        } else {
                            AiolosEvents.logFailedEvent("dev_register_1007", String.valueOf(resultCode));
                        }
                    } else {
                        AiolosEvents.logFailedEvent("dev_register_1005", String.valueOf(response.code()));
                    }
                    // Each response path ends here, so the listener hears back and submitting is
                    // cleared whatever the outcome.
                    finishReport();
                } catch (Exception e) {
                    AiolosEvents.logFailedEvent("dev_register_1006", e.getMessage());
                    e.printStackTrace();
                    finishReport();
                }
            }
        });
    }

    /**
     * 开始设备报道
     */
    public void report() {
        // 有缓存
        if (!TextUtils.isEmpty(DataStore.getInstance().getInitData())) {
            // While the promote uploader is requesting, the listener is told the report is
            // complete but nothing is sent and submitting is not set.
            if (ReportManager.getInstance().getPromoteUploader().isRequesting()) {
                Logger.debug("【设备报道】:正在请求,下次再进行设备报道");
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            }

            // A second call during an upload returns without notifying the listener.
            if (submitting) {
                Logger.debug("【设备报道】:正在提交");
                return;
            }
            submitting = true;

            // An empty or null result still goes through finishReport, so the flag set just above
            // is cleared.
            List<UserActiveBean> beans = DataStore.getInstance().getActiveBeans();
            if (beans == null || beans.isEmpty()) {
                Logger.debug("【设备报道】:数据库中不存在数据");
                finishReport();
                return;
            }
            String strList = new Gson().toJson(beans);
            Logger.debug("【设备报道】:数据库中存在数据：" + strList);

            List<UserActiveBean> tempBeanList = new ArrayList<>();
            List<UserActiveBean> oldBeanList = new ArrayList<>();

            // Beans are split by whether their creation date is today.
            for (UserActiveBean bean : beans) {
                boolean isToDay = DateUtil2.isToday(bean.getCreateDate());
                if (isToDay) {
                    tempBeanList.add(bean);
                } else {
                    oldBeanList.add(bean);
                }
            }

            // The post is asynchronous, so old beans are handled right away, whatever the upload's
            // result.
            reportBeans(tempBeanList);
            if (!oldBeanList.isEmpty()) {
                if (AiolosConfig.debug) {
                    strList = new Gson().toJson(oldBeanList);
                    Logger.debug("【设备报道】:数据库存在旧数据：" + strList);
                }
                DataStore.getInstance().handleOldBeans(oldBeanList);
            }
        } else {
            Logger.debug("【设备报道】:缓存数据不存在，进行初始化请求");
            // Without stored init data there is nothing to upload against, so the init request is
            // sent again.
            ReportManager.getInstance().getPromoteUploader().resubmit();
        }
    }

    /**
     * 结束设备上传
     */
    private void finishReport() {
        if (listener != null) {
            listener.onComplete();
        }
        submitting = false;
    }

    /**
     * 保存注册数据
     */
    private void saveRegisterData(JSONObject jsonObject) {
        // The whole data object is merged; if it is absent the call throws and the caller's catch
        // ends the report.
        String dataString = jsonObject.optJSONObject("data").toString();
        if (TextUtils.isEmpty(dataString)) {
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // Server data is read as a flat string-to-string map.
        Map<String, String> serverInfo = gson.fromJson(dataString, type);
        if (serverInfo.isEmpty()) {
            return;
        }
        String localDataStr = DataStore.getInstance().getInitData();
        // Server values are stored only as a merge into existing init data; with none stored, they
        // are dropped.
        if (!TextUtils.isEmpty(localDataStr)) {
            Map<String, String> localInfo = gson.fromJson(localDataStr, type);
            Logger.debug("【设备报道】:开始数据合并");
            if (localInfo == null || localInfo.isEmpty()) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.putAll(localInfo);
            // Server values are put last and win on shared keys: local {"a":"1","b":"2"} and
            // server {"b":"3"} give {"a":"1","b":"3"}.
            map.putAll(serverInfo);
            String result = gson.toJson(map);
            Logger.debug("【设备报道】:合并结束，最终数据:" + result);
            DataStore.getInstance().setInitData(result);
        }
    }

    /**
     * 构建待发送至服务器的 json
     */
    private String buildUploadJson(List<UserActiveBean> saveList) {
        if (saveList == null || saveList.isEmpty()) {
            Logger.debug("【设备报道】:无数据上报");
            return "";
        }
        // Beans are grouped by a string key and one bean per key is uploaded, in the map's
        // iteration order.
        Map<String, UserActiveBean> groupedMap = BeanGrouper.group(saveList);
        if (groupedMap.isEmpty()) {
            return "";
        }
        List<UserActiveBean> beanList = new ArrayList<>();
        for (Map.Entry<String, UserActiveBean> entry : groupedMap.entrySet()) {
            UserActiveBean bean = entry.getValue();
            beanList.add(bean);
        }
        UploadBean uploadBean = new UploadBean();
        uploadBean.setList(beanList);
        String result = new Gson().toJson(uploadBean);
        Logger.debug("【设备报道】:最终上传数据 ：" + result);
        return result;
    }
}
