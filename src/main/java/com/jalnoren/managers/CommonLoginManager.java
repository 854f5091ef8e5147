/*
 * Opens the account login screen for the game and relays its events back as game callbacks.
 * showLogin saves an optional target URL, then posts doLogin through UIUtil.postTaskSafely;
 * doLogin picks a login style, prefixes the analytics location with a label for sdkType, and
 * starts the AccountManager login on App's current activity. Every listener event calls
 * GameCallbackManager.gameCallback with loginCallbackKey and one of the four value fields, which
 * are public and non-final, so whatever they hold at callback time is what gets sent.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;

/**
 * Describe: 通用登录管理器
 */
public class CommonLoginManager {

    /**
     * 打开登录回调接口key
     */
    public static String loginCallbackKey = "LoginCallback";

    /**
     * 打开登录回调接口Value
     */
    public static String cancelCallback = "cancel";
    public static String endCallback = "onEnd";
    public static String startCallback = "onStart";
    public static String successCallback = "success";

    /**
     * 登录界面样式
     */
    public @interface Style {
        /**
         * 会员中心
         */
        int MemberCenterStyle = 1;
        /**
         * 家长中心
         */
        int ParentCenterStyle = 2;
    }


    /**
     * A null or empty gotoUrl is not written, so any URL saved under LOGIN_GOTOURL by an earlier
     * call stays in place.
     */
    public static void showLogin(String sdkType, @Style int style, String gotoUrl, String location) {
        //保存跳转地址
        if (!TextUtils.isEmpty(gotoUrl)) {
            SpUtil.putString("LOGIN_GOTOURL", gotoUrl);
        }

        //登录
        UIUtil.postTaskSafely(() -> doLogin(style, sdkType, location));
    }



    private static void doLogin(@Style int style, String sdkType, String location) {
        // 家长中心对应登录样式1，其余对应登录样式4
        int spStyle;
        // Any style other than ParentCenterStyle, including unknown ints, maps to 4.
        if (style == Style.ParentCenterStyle) {
            spStyle = 1;
        } else {
            spStyle = 4;
        }

        String gameType = "";
        if ("1".equals(sdkType)) {
            gameType = "2D游戏";
        } else if ("2".equals(sdkType)) {
            gameType = "3D游戏";
        } else if ("3".equals(sdkType)) {
            gameType = "web端";
        } else {
            gameType = "路由触发";
        }

        // Every branch above sets a non-empty label, so location is always prefixed: sdkType "1"
        // with location "home" gives "2D游戏_home", and a null location becomes "2D游戏_null".
        if (!TextUtils.isEmpty(gameType)) {
            location = gameType + "_" + location;
        }

        // Each overridden callback runs the base behaviour first, then forwards its event to the
        // game.
        AccountManager.login()
                .setStyle(spStyle)
                .setListener(new ILoginListener() {
                    @Override
                    public void cancel() {
                        super.cancel();
                        GameCallbackManager.gameCallback(loginCallbackKey, cancelCallback);
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        GameCallbackManager.gameCallback(loginCallbackKey, endCallback);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        //打开登录回调接口
                        GameCallbackManager.gameCallback(loginCallbackKey, startCallback);
                    }

                    @Override
                    public void success() {
                        super.success();
                        //打开登录回调接口
                        GameCallbackManager.gameCallback(loginCallbackKey, successCallback);
                    }
                })
                .setAnalytics(LoginAnalyticsManager.createLoginAnalytics(location))
                .start(App.get().getCurAct());
    }


}
