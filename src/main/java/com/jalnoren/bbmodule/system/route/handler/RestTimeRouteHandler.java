/*
 * Routes rest-schedule actions to TimerPao and RestTimeHelper. setRouteData hands the request to
 * the base class, maps the action to an index, then calls one method; unknown actions match
 * nothing and leave no response set. The two setters read the enable flag and reply success, while
 * the four queries reply with the current value itself.
 */
package com.jalnoren.bbmodule.system.route.handler;

import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.plugins.pao.TimerPao;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;

/**
 * 作息时间
 */
public class RestTimeRouteHandler extends RouteParams {

    public RestTimeRouteHandler(String route) {
        super(route);
    }

    @Override
    public void setRouteData(RouteRequest routeData) {
        super.setRouteData(routeData);
        int i;
        // A null action throws NullPointerException on this String switch.
        switch (routeData.action) {
            case "setRestSwitch":
                i = 0;
                break;
            case "isSleepTime":
                i = 1;
                break;
            case "getSleepTime":
                i = 2;
                break;
            case "getWakeTime":
                i = 3;
                break;
            case "nightRestSwitch":
                i = 4;
                break;
            case "setEnableNightRest":
                i = 5;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                setRestSwitch();
                break;
            case 1:
                replyIsSleepTime();
                break;
            case 2:
                replySleepTime();
                break;
            case 3:
                replyWakeUpTime();
                break;
            case 4:
                replyNightRestSwitch();
                break;
            case 5:
                setEnableNightRest();
                break;
        }
    }

    /**
     * 设置作息时间开关
     */
    private void setRestSwitch() {
        // The reply is always success, whatever value getBoolean2 read for enable.
        boolean isOn = getBoolean2("enable");
        TimerPao.setRestSwitch(isOn);
        setResponseObject(RouteResult.success());
    }

    /**
     * 返回当前睡眠状态
     */
    private void replyIsSleepTime() {
        // Query replies carry the raw value rather than a RouteResult: booleans go through
        // setResponseBoolean and times through setResponseAsJson.
        setResponseBoolean(TimerPao.isSleepTime());
    }

    /**
     * 返回当前的睡眠时间
     */
    private void replySleepTime() {
        // Sleep and wake times are read from RestTimeHelper, although the switches are written
        // through TimerPao.
        setResponseAsJson(RestTimeHelper.INSTANCE.getSleepTime());
    }

    /**
     * 返回当前的起床时间
     */
    private void replyWakeUpTime() {
        setResponseAsJson(RestTimeHelper.INSTANCE.getWakeUpTime());
    }

    /**
     * 返回当前的Night开关状态
     */
    private void replyNightRestSwitch() {
        setResponseBoolean(RestTimeHelper.INSTANCE.getNightRestSwitch());
    }

    /**
     * 设置Night
     */
    private void setEnableNightRest() {
        // Same shape as setRestSwitch, but for the night-rest flag.
        boolean isOn = getBoolean2("enable");
        TimerPao.setEnableNightRest(isOn);
        setResponseObject(RouteResult.success());
    }

}
