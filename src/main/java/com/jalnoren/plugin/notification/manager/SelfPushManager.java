/*
 * Fetches server-defined pushes when on Wi-Fi and the media push switch allows it, then routes
 * each one either to an immediate system notification or to PushManager. loadSelfPush is the entry
 * point, and its success callback creates the notification channel through initChannel before
 * handleSelfPushList sorts the items, so showNotification can use the shared notificationManager.
 * After sorting, the ids of every received item are posted back to the server in one JSON call.
 * Taps on the shown notifications reach SelfPushClickService through a PendingIntent carrying the
 * item's open URL and id.
 */
package com.jalnoren.plugin.notification.manager;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.jalnoren.app.App;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.managers.PushManager;
import com.jalnoren.managers.push.InstallListRuleLogic;
import com.jalnoren.managers.push.PushInfoBean;
import com.jalnoren.plugin.notification.bean.SelfPushBean;
import com.jalnoren.plugin.notification.analytics.PushReporter;
import com.jalnoren.plugin.notification.api.SelfPushApi;
import com.jalnoren.plugin.notification.service.SelfPushClickService;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * 自有推送
 *
 */
public class SelfPushManager {


    /**
     * Lazy holder idiom: the instance is created when InstanceHolder is first loaded, on the first
     * call, and class initialization makes that thread-safe.
     */
    public static SelfPushManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final SelfPushManager instance = new SelfPushManager();
    }

    private SelfPushManager() {

    }


    /**
     * Set only by initChannel and then reused by showNotification for every notify call.
     */
    private NotificationManager notificationManager;


    /**
     * The same id is used to create the channel on Android O and later and to build notifications
     * on those versions, so the two stay in step.
     */
    private String channelId = "0";
    private String channelName = "新消息通知";
    /**
     * With FLAG_UPDATE_CURRENT a PendingIntent matching an existing one has its extras replaced,
     * so showNotification gives each notification its own request code to keep their intents
     * apart.
     */
    private int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;

    private void initChannel() {
        // The null check makes setup run once; later calls return early, so the channel is created
        // only on the first successful fetch with data.
        if (notificationManager != null) {
            return;
        }
        notificationManager = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; older versions use the priority set on the builder in
        // showNotification instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createChannel());
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private NotificationChannel createChannel() {
        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        // Configure the notification channel.
        mChannel.enableLights(false);
        // Hides notification content on the lock screen, while vibration stays on, lights stay off
        // and Do Not Disturb is respected.
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        mChannel.enableVibration(true);
        mChannel.setBypassDnd(false);
        return mChannel;
    }


    public void loadSelfPush() {
        BBLogUtil.e("load");
        // Each guard silently skips the fetch: no Wi-Fi, the media push switch off, or an
        // international build.
        if (!NetUtil.isWiFiActive()) {
            return;
        }
        if (!AdManagerPao.isMediaPushOpen()) {
             return;
        }
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        String apiUrl = ApiManager.getCommonUrl("v4/get_self_push");
        SelfPushApi.getInstance()
                .getSelfPush(apiUrl)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BaseNetBean<SelfPushBean>>() {
                    @Override
                    public void onSuccess(BaseNetBean<SelfPushBean> baseNetBean) {
                        super.onSuccess(baseNetBean);
                        BBLogUtil.e("getSelfPush——" + new Gson().toJson(baseNetBean));
                        // Only a status of "1" with a non-empty data list is acted on; any other
                        // successful response is dropped without a status report.
                        if (TextUtils.equals("1", baseNetBean.getStatus())
                                && baseNetBean.getData() != null
                                && !baseNetBean.getData().isEmpty()) {
                            // Must come before handleSelfPushList, because showNotification posts
                            // through notificationManager, which this call sets.
                            initChannel();
                            handleSelfPushList(baseNetBean.getData());
                        }
                    }

                    @Override
                    public void onFail(Response<BaseNetBean<SelfPushBean>> response, Throwable e) {
                        super.onFail(response, e);
                        // A failed fetch is only reported; nothing retries it.
                        PushReporter.reportStatus("fail");
                    }
                });
    }

    /**
     * Items of recommendType 1 are always used, type 2 only when its install-list rule matches,
     * and other types are skipped. A used item with pushPos 999 is shown at once, and any other
     * pushPos sends it to PushManager. Every item's id is collected whatever its type, so items of
     * types 1, 2 with the rule unmet, and 5 give one used item but three ids in the callback.
     */
    private void handleSelfPushList(List<SelfPushBean> pushList) {
        List<String> pushIds = new ArrayList<>();
        List<PushInfoBean> pushList2 = new ArrayList<>();
        //pushPos 为 999 时直接弹系统通知，其余交给 PushManager
        for (SelfPushBean push : pushList) {
            switch (push.recommendType) {
                case 1:
                    if (push.getPushPos() == 999) {
                        showNotification(push);
                    } else {
                        pushList2.add(push);
                    }
                    break;
                case 2:
                    // A fresh InstallListRuleLogic checks each item against that item's own
                    // installListRule.
                    if (new InstallListRuleLogic().isMeetRequire(push.installListRule)) {
                        if (push.getPushPos() == 999) {
                            showNotification(push);
                        } else {
                            pushList2.add(push);
                        }
                    }
                    break;
                default:
                    break;
            }
            pushIds.add(push.getId());
        }
        // Called even with an empty list, for example when every used item had pushPos 999.
        PushManager.getInstance().receiveData(pushList2);
        PushReporter.reportStatus("success");
        callbackPushIds(pushIds);
    }


    /**
     * Posts the ids as one JSON array such as ["a","b"]; an empty list sends nothing, and the
     * outcome is only logged.
     */
    private void callbackPushIds(List<String> pushIds) {
        if (pushIds.isEmpty()) {
            return;
        }
        String json = new Gson().toJson(pushIds);
        String apiUrl = ApiManager.getCommonUrl("v4/callback_push");
        SelfPushApi.getInstance()
                .callbackPush(apiUrl, json)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BaseNetBean>() {
                    @Override
                    public void onSuccess(BaseNetBean baseNetBean) {
                        super.onSuccess(baseNetBean);
                        BBLogUtil.e("onSuccess");
                    }

                    @Override
                    public void onFail(Response<BaseNetBean> response, Throwable e) {
                        super.onFail(response, e);
                        BBLogUtil.e("onFail:" + e.getMessage());
                    }
                });
    }


    /**
     * Any exception while building or posting is caught and printed, so one bad item does not stop
     * handleSelfPushList from going on to the rest.
     */
    public void showNotification(@NonNull SelfPushBean push) {
        try {
            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(App.get(), channelId);
            } else {
                builder = new NotificationCompat.Builder(App.get());
                builder.setPriority(Notification.PRIORITY_DEFAULT);
            }

            Intent intent = new Intent(App.get(), SelfPushClickService.class);
            intent.putExtra("openUrl", push.getOpenUrl());
            intent.putExtra("id", push.getId());
            // Casting the millisecond clock to int keeps its low 32 bits; the value is both the
            // notification id and the PendingIntent request code, giving each notification its own
            // intent extras.
            int notificationId = (int) System.currentTimeMillis();
            BBLogUtil.e("createID " + notificationId);
            PendingIntent pendingIntent = PendingIntent.getService(App.get(), notificationId, intent, pendingIntentFlags);
            builder.setContentTitle(push.getTitle())
                    .setContentText(push.getIntro())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL) //声音、闪光啥的
                    .setWhen(System.currentTimeMillis());
            Notification notification;
            builder.setSmallIcon(UIUtil.getId("mipmap", "icon"));
            notification = builder.build();
            notificationManager.notify(notificationId, notification);
            // Records a shown event tagged with this item's id.
            UmengAnalytics.get().sendEvent("E6A276A01FC8732B64F18FEA87F5BF95", push.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //根据当前时间生成通知ID
    public int generateNotificationId() {
        // Formats the time of day as HHmmssSSS, at most 235959999, which fits in an int;
        // 14:05:09.123 gives 140509123, and leading zeros drop, so 00:00:01.500 gives 1500. The
        // same values recur each day.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS", Locale.US);
        int id = Integer.parseInt(sdf.format(date));
        BBLogUtil.e("createID " + id);
        return id;
    }
}
