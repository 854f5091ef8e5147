/*
 * Tells whether the app's previous or current activity is the home screen, the video player or the
 * rest screen, matching each activity by its exact runtime class name. isOnSpecialPage takes the
 * previous activity from App.get() and accepts any of the three pages. isCurrentSpecialPage takes
 * the current activity and accepts only the home screen and the video player. Every method first
 * hands its call to PatchProxy and returns the proxy's result instead when it is supported.
 */
package com.jalnoren.plugin.verify.activitycheck;

import android.app.Activity;

import com.jalnoren.app.App;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ActivityGuard {

    /**
     * Redirect hook passed to every PatchProxy.proxy call in this class; it is static because
     * every method here is static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上一个界面是否为主页、视频播放页或休息页
     */
    public static boolean isOnSpecialPage() {
        // A supported proxy result replaces the whole method body; the cast expects that result to
        // be a non-null Boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // getLastAct() is read again for the null check and for each of the three tests; any
            // exception thrown by them is logged and the method falls through to false.
            if (App.get().getLastAct() != null &&
                    (isMainActivity(App.get().getLastAct()) ||
                            isVideoActivity(App.get().getLastAct()) ||
                            isRestActivity(App.get().getLastAct()))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否是视频播放页
     */
    public static boolean isVideoActivity(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "for(Activity)", new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean flag = false;
        try {
            // Compares the exact class name, so a subclass does not count; a null activity throws
            // NullPointerException here, which is caught and leaves false.
            flag = "com.jalnoren.plugin.videool.activity.IqiyiVideoActivity".equals(activity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 当前界面是否为主页或视频播放页
     */
    public static boolean isCurrentSpecialPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean flag = false;
        // There is no null check or try block here, but both helpers catch their own exceptions,
        // so a null current activity yields false.
        if (isMainActivity(App.get().getCurAct()) || isVideoActivity(App.get().getCurAct())) {
            flag = true;
        }
        return flag;
    }

    /**
     * 是否是休息页
     */
    public static boolean isRestActivity(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "if(Activity)", new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean flag = false;
        try {
            flag = "com.jalnoren.plugin.rest.activity.RestActivity".equals(activity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 是否是主页
     */
    public static boolean isMainActivity(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "do(Activity)", new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean flag = false;
        try {
            flag = "com.ralbetec.jalnoren.Main".equals(activity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
