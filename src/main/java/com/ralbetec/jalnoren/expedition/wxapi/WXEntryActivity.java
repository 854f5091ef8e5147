/*
 * Entry activity that hands its launching intent to JalnoRenWXEntryActivity, a class looked up by
 * name at runtime, and then finishes; if that class cannot be loaded, the error is printed and the
 * activity just finishes.
 */
package com.ralbetec.jalnoren.expedition.wxapi;

import android.content.ComponentName;
import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class clazz = Class.forName("com.ralbetec.jalnoren.pay.wechat.JalnoRenWXEntryActivity");
            ComponentName componentName = new ComponentName(this, clazz);
            startActivity(getIntent().setComponent(componentName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
