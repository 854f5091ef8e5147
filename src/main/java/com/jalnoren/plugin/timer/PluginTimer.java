/*
 * Every ITimer method forwards to a shared singleton: TimerManager for starting, stopping and the
 * rest-period check, TimerSystem for the rest switch, and RestTimeHelper for the night-rest switch
 * and the schedule values that postRestTimes sends. The plugin keeps no state of its own.
 */
package com.jalnoren.plugin.timer;

import android.content.Context;

import com.google.gson.JsonObject;
import com.jalnoren.base.AppModule;
import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.parentcenter.rest.time.RestTimeLoader;
import com.jalnoren.plugin.timer.bean.RestBean;
import com.jalnoren.plugin.timer.core.TimerManager;
import com.jalnoren.plugin.timer.core.TimerSystem;
import com.jalnoren.plugin.timer.network.TimerApiManager;
import com.jalnoren.plugins.interfaces.ITimer;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 计时插件：首页创建后开始计时（应用回到前台时继续，退到后台时停止并保存已用时长），
 * 启动时加载服务器的默认作息，并把当前作息上报服务器
 */
public class PluginTimer extends AppModule<ITimer> implements ITimer {

    public PluginTimer(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Timer;
    }

    @Override
    public String desc() {
        return "计时（休息提醒）组件";
    }

    @Override
    public ITimer getModuleImpl() {
        return this;
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        RestTimeLoader.INSTANCE.loadRestTime();
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        // The flag is set before startTime, so the startTimerIfEnabled call that follows runs with
        // it already on.
        TimerManager.getInstance().enabled = true;
        startTime();
        // Runs on each home page creation, after the timer has started; the report neither waits
        // for the timer nor changes it.
        postRestTimes();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        startTime();
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        stopTime();
    }

    @Override
    public void startTime() {
        // Called from onHomePageCreate and onAppForeground, so the timer starts again each time
        // the app returns to the foreground.
        TimerManager.getInstance().startTimerIfEnabled();
    }

    @Override
    public void stopTime() {
        TimerManager.getInstance().stopTimer();
    }

    @Override
    public boolean isSleepTime() {
        return TimerManager.getInstance().isInRestPeriod();
    }

    @Override
    public void setRestSwitch(boolean isOn) {
        // Only assigns the field on the shared TimerSystem; nothing is reported to the server
        // here.
        TimerSystem.getInstance().restEnabled = isOn;
    }

    @Override
    public void setEnableNightRest(boolean isOn) {
        RestTimeHelper.INSTANCE.setNightRestSwitch(isOn);
    }

    /**
     * 上报当前的作息（允许使用、休息时长，起床、睡觉时间，夜间休息开关）
     */
    private void postRestTimes() {
        // The values are read from RestTimeHelper at call time, so a later change is not sent by
        // this method until the next home page creation.
        JsonObject body = new JsonObject();
        body.addProperty("useTime", RestTimeHelper.INSTANCE.getDailyUseTime());
        body.addProperty("restTime", RestTimeHelper.INSTANCE.getDailyRestTime());
        body.addProperty("wakeTime", RestTimeHelper.INSTANCE.getWakeUpTime());
        body.addProperty("sleepTime", RestTimeHelper.INSTANCE.getSleepTime());
        body.addProperty("nightRest", RestTimeHelper.INSTANCE.getNightRestSwitch());
        // Posted as JSON to the common v4/rest_times address on the io scheduler; the returned
        // RestBean list is not read, and only a failure has an effect, a log line with its
        // message.
        TimerApiManager.getApi()
                .postRestTimes(ApiManager.getCommonUrl("v4/rest_times"),
                        RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BaseRespBean<List<RestBean>>>() {
                    @Override
                    public void onFail(Throwable t) {
                        BBLogUtil.e("postRestTimes " + t.getMessage());
                    }
                });
    }
}
