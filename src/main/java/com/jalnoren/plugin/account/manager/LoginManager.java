/*
 * Starts account logins from an integer entry-point type and reports them to the account module.
 * loginToStyle turns the type into a login style and, through getStatisticalName and
 * getEntranceName, into an optional analytics bean. It then starts AccountManager's login on the
 * app's current activity, wrapping the caller's listener in a null-safe forwarder. The static
 * entranceName is shared state and serves as the default entrance label. gameToLogin sends the
 * login result to the game callback instead of a caller listener.
 */
package com.jalnoren.plugin.account.manager;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.game.callback.LoginGameCallback;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.bean.LoginAnalyticsBean;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;

/**
 * Describe:登录工具类
 */

public class LoginManager{
    /**
     * Entrance labels; WELCOME_PAGE is the initial value of entranceName.
     */
    public static final String WELCOME_PAGE = "欢迎页面";
    public static final String REST_PAGE = "休息页面";
    /**
     * Entry-point type codes passed as type to the login methods; getStatisticalName gives codes 1
     * to 8 a label, and only MEMBER_LOGIN_TYPE changes the login style.
     */
    public static final int EYEREST_TYPE = 1;//1为护眼页面
    public static final int MYACCOUNT_TYPE = 2;//2为我的账号
    public static final int LEARNINGREPORT_TYPE = 3;//3为学习日志
    public static final int MINIPROGRAM_TYPE = 4;//4为小程序
    public static final int BABY_CLASS_TYPE = 5;//5为成长中心
    public static final int LITE_VERSION_HOMEPAGE_TYPE = 6;//6为轻量版页面
    public static final int REMIND_LOGIN_TYPE = 7;//7为提醒登录
    public static final int MEMBER_LOGIN_TYPE = 8;//8为点击登录
    public static final int APPLY_REFUND_TYPE = 9;//9为申请退款
    /**
     * Shared default entrance label; it is public and non-final, so any code can reassign it
     * before a login, and getEntranceName returns it for every type except 7 and 8.
     */
    public static String entranceName = WELCOME_PAGE;

    public static String getEntranceName(int type) {
        String entranceName;
        // Types 7 and 8 both resolve to the fixed member-details label; e.g. getEntranceName(3)
        // returns whatever entranceName holds at that moment, initially WELCOME_PAGE.
        switch (type) {
            case REMIND_LOGIN_TYPE:
            case MEMBER_LOGIN_TYPE:
                entranceName = "会员详情页面";
                break;
            default:
                entranceName = LoginManager.entranceName;
                break;
        }
        return entranceName;
    }

    private static LoginManager instance;

    /**
     * Creates the instance lazily on first call; every other member of the class is static and
     * never touches it.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    //游戏登录
    public static void gameToLogin() {
        // Type 0 matches no code, so the login uses style 1 and, since getStatisticalName returns
        // empty, carries no analytics bean.
        loginToStyle(App.get().getCurAct(), 0, new ILoginListener() {
            @Override
            public void cancel() {
                LoginGameCallback.INSTANCE.loginCancel();
            }

            @Override
            public void success() {
                // On success the game callback receives the user info JSON as read from
                // AccountManager at that moment.
                LoginGameCallback.INSTANCE.loginSuccess(AccountManager.getUserData().getUserInfoJson());
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    public static ILoginListener getLoginListener(ILoginListener listener, int loginType) {
        // Each of the five callbacks forwards only when listener is non-null, so a null listener
        // yields a listener that does nothing.
        ILoginListener iLoginListener = new ILoginListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onEnd() {
                if (listener != null) {
                    listener.onEnd();
                }
            }

            @Override
            public void success() {
                if (listener != null) {
                    listener.success();
                }
            }

            @Override
            public void cancel() {
                if (listener != null) {
                    listener.cancel();
                }
            }

            @Override
            public void onChangeConfig(int modeConfig, boolean disposable) {
                if (listener != null) {
                    listener.onChangeConfig(modeConfig, disposable);
                }
            }
        };
        return iLoginListener;
    }

    public static String getDsn() {
        String dsn = UIUtil.getDsn();
        // TextUtils.isEmpty treats null and empty alike, so either case returns the six-zero
        // placeholder.
        return TextUtils.isEmpty(dsn) ? "000000" : dsn;
    }

    public static String  getUserPhone(){
        return AccountManager.getUserData().getPhone();
    }

    public static boolean isLogin() {
        return AccountManager.getUserData().isLogin();
    }

    /**
     * 是否登录，如果没有登录弹Toast
     */
    public static boolean isLoginAndTip() {
        // Shows a short toast and returns false when not logged in, so callers can bail out
        // without their own message.
        if (!AccountManager.getUserData().isLogin()) {
            ToastUtil.showToastShort("请先登录");
            return false;
        }
        return true;
    }

    public static void login(Context context, int type) {
        // Starts a login with no listener; type picks style and analytics as in loginToStyle.
        loginToStyle(context, type, null);
    }

    public static void login(Context context, int style, ILoginListener listener) {
        loginToStyle(context, style, listener);
    }

    public static void loginToStyle(Context context, int type, ILoginListener listener) {
        // Style 2 for MEMBER_LOGIN_TYPE only, style 1 otherwise; e.g. type 8 gives style 2, while
        // types 0 or 9 give style 1.
        int style = 1;
        switch (type) {
            case MEMBER_LOGIN_TYPE://项目中的点击登录事件
                style = 2;
                break;
        }
        String statisticalName = getStatisticalName(type);
        LoginAnalyticsBean loginAnalyticsBean = null;
        // Analytics are attached only when the type has a statistical name; types outside 1 to 8,
        // such as APPLY_REFUND_TYPE, leave the bean null.
        if (!TextUtils.isEmpty(statisticalName)) {
            loginAnalyticsBean = new LoginAnalyticsBean(getEntranceName(type), statisticalName);
        }
        // start receives App's current activity, not the context parameter, and the listener goes
        // through getLoginListener so a null listener is never invoked.
        AccountManager.login().setStyle(style).setListener(getLoginListener(listener, type)).setAnalytics(loginAnalyticsBean).start(App.get().getCurAct());
    }

    public static String getStatisticalName(int type) {
        // Unlisted types keep this empty string, which loginToStyle takes as the signal to skip
        // analytics.
        String name = "";
        switch (type) {
            case EYEREST_TYPE:
                name = "护眼休息";
                break;
            case MYACCOUNT_TYPE:
                name = "我的帐号";
                break;
            case LEARNINGREPORT_TYPE:
                name = "学习日志";
                break;
            case MINIPROGRAM_TYPE:
                name = "入口";
                break;
            case BABY_CLASS_TYPE:
                name = "成长中心";
                break;
            case LITE_VERSION_HOMEPAGE_TYPE:
                name = "首页";
                break;
            case REMIND_LOGIN_TYPE:
                name = "提醒登录";
                break;
            case MEMBER_LOGIN_TYPE:
                name = "点击登录";
                break;
        }
        return name;
    }

}
