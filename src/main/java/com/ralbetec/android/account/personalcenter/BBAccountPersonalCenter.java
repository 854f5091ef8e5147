/*
 * Gives one shared access point to the logged-in user and keeps no state of its own: every read
 * and write passes straight to BBAccountCenter's default instance.
 */
package com.ralbetec.android.account.personalcenter;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;

/**
 * 个人中心：登录用户的读取与更新（存放在账号中心）
 */
public class BBAccountPersonalCenter {

    /**
     * Created eagerly when the class loads, so getDefault never returns null.
     */
    private static final BBAccountPersonalCenter DEFAULT = new BBAccountPersonalCenter();

    public static BBAccountPersonalCenter getDefault() {
        return DEFAULT;
    }

    public UserBean getUserBean() {
        return BBAccountCenter.getDefault().getUserBean();
    }

    /**
     * 保存登录用户；null 表示退出登录
     */
    public void updateUserInfo(UserBean userBean) {
        BBAccountCenter.getDefault().setUserBean(userBean);
    }
}
