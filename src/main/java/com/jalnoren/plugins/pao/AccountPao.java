/*
 * Static entry points from the game to the account module for login, logout, purchases,
 * registration date, the joint membership page and order sync. These methods call the account
 * classes directly and do not look up a plugin, so none of them has an absent-plugin fallback.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.app.App;
import com.jalnoren.game.callback.LoginGameCallback;
import com.jalnoren.plugin.account.activity.JointMembersActivity;
import com.jalnoren.plugin.account.manager.LoginManager;
import com.jalnoren.plugin.account.manager.Talk2kikiAccountManager;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.Arrays;

/**
 * 账号的入口：游戏内登录、退出，登录用户的注册时间与已购商品（账号模块随应用注册），联合会员页
 */
public class AccountPao extends BasePao {

    /** 游戏内登录，结果以 PARENT_CENTER_USER_INFO_CHANGE_CALLBACK 告诉游戏 */
    public static void showGameLogin() {
        LoginManager.gameToLogin();
    }

    /** 退出登录，告诉游戏已是未登录 */
    public static void showLogout() {
        // The first callback reports the logged-out state to the game with UN_LOGIN and an empty
        // message. The second argument is passed as null.
        AccountManager.getBusiness().getLoginBusiness().logout(() -> {
            LoginGameCallback.INSTANCE.loginFail(LoginGameCallback.UN_LOGIN, "");
            return null;
        }, null);
    }

    /** 已购买的应用内商品（json），没有时为空串 */
    public static String getVipGoodsListJson() {
        Object list = AccountManager.getInAppOrderData().getVipGoodsList();
        // A null list returns "" without serializing anything.
        return list == null ? "" : JsonUtil.toJson(list);
    }

    /** 登录用户的注册时间（秒），未登录为 0 */
    public static long getRegisterDate() {
        Object user = AccountManager.getUserData().getUserInfo();
        // instanceof is false both for null and for any other user type, so both cases give 0.
        return user instanceof UserBean ? ((UserBean) user).getRegisterDate() : 0;
    }

    /** 打开联合会员页 */
    public static void toJointMembersActivity(String url) {
        // The page opens from whichever activity App reports as current.
        JointMembersActivity.toActivity(App.get().getCurAct(), url);
    }

    /** 联合会员页是否开着 */
    public static boolean isInJointMembersActivity() {
        return JointMembersActivity.isInJointMembersActivity;
    }

    /** 同步应用内订单：data 为商品标识的 json 数组，结果以 PARENT_CENTER_SYS_IN_APP_ORDER_CALLBACK 告诉游戏 */
    public static void sysInAppOrder(String data) {
        // For example, data "[\"a\",\"b\"]" becomes a fixed-size list of a and b.
        Talk2kikiAccountManager.INSTANCE.sysInAppOrder(Arrays.asList(JsonUtil.fromJson(data, String[].class)));
    }
}
