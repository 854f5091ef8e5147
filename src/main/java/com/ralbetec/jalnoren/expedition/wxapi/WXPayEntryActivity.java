/*
 * Forwards its launching intent, with only the target component changed, to
 * JalnoRenWXPayEntryActivity loaded by class name, then finishes whether or not that launch
 * succeeded.
 */
package com.ralbetec.jalnoren.expedition.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class clazz = Class.forName("com.ralbetec.jalnoren.pay.wechat.JalnoRenWXPayEntryActivity");
            ComponentName componentName = new ComponentName(this, clazz);
            startActivity(getIntent().setComponent(componentName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

}
