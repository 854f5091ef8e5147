/*
 * Stores the logged-in user and the child list as Gson JSON in a private SharedPreferences file
 * and parses them on every read, so there is no in-memory copy to go stale. An empty stored string
 * means absent and reads back as null. Writes use commit, so they finish before the call returns.
 */
package com.ralbetec.android.account.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.List;

/**
 * 账号中心：保存登录的用户和其孩子列表（存入 SharedPreferences，重启后读回）
 */
public class BBAccountCenter {

    private static final String SP_NAME = "account_center";
    private static final String KEY_USER = "user";
    private static final String KEY_BABY_LIST = "baby_list";
    private static final BBAccountCenter DEFAULT = new BBAccountCenter();

    private final Gson gson = new Gson();

    public static BBAccountCenter getDefault() {
        return DEFAULT;
    }

    public boolean isDebug() {
        return BBHelper.isDebug();
    }

    private SharedPreferences sp() {
        return BBHelper.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public UserBean getUserBean() {
        String json = sp().getString(KEY_USER, "");
        // Malformed stored JSON makes Gson throw rather than return null.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserBean.class);
    }

    /**
     * null 清除用户（退出登录），孩子列表一并清除
     */
    public void setUserBean(UserBean userBean) {
        // The user and the child list change in one edit, so logging out never leaves an orphaned
        // child list.
        SharedPreferences.Editor editor = sp().edit().putString(KEY_USER, userBean == null ? "" : gson.toJson(userBean));
        if (userBean == null) {
            editor.remove(KEY_BABY_LIST);
        }
        editor.commit();
    }

    public List<BabyInfo> getBabyInfoList() {
        String json = sp().getString(KEY_BABY_LIST, "");
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, new TypeToken<List<BabyInfo>>() {
        }.getType());
    }

    public void setBabyInfoList(List<BabyInfo> babyInfoList) {
        // null stores "" and reads back as null; an empty list stores "[]" and reads back as an
        // empty list.
        sp().edit().putString(KEY_BABY_LIST, babyInfoList == null ? "" : gson.toJson(babyInfoList)).commit();
    }
}
