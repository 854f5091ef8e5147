/*
 * Member center contract: opens the center from the given activity for itemName.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

/**
 * 会员中心插件接口
 */
public interface IMemberCenter {

    void toMemberCenter(Activity activity, String itemName);
}
