/*
 * Opens WebViewActivity for a campaign, passing the whole CampaignBean as Gson JSON under the
 * acBeanStr extra, and registers the debug page with WebViewDebugFragment.
 */
package com.jalnoren.plugin.webview;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugin.webview.activity.WebViewActivity;
import com.jalnoren.plugins.interfaces.IWebView;

/**
 * 网页插件（"WebView"）：打开营销活动页面
 */
public class PluginWebView extends AppModule<IWebView> implements IWebView {

    public PluginWebView(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "WebView";
    }

    @Override
    public String desc() {
        return "网页组件";
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        // Runs on every home page creation, not once per process.
        WebViewDebugFragment.registerDebugPage();
    }

    @Override
    public IWebView getModuleImpl() {
        return this;
    }

    @Override
    public void showCampaignWebviewActivity(CampaignBean campaignBean) {
        // The current activity starts the page when there is one; otherwise the application starts
        // it, and the new-task flag is added because a launch from outside an activity needs it.
        Context from = App.get().curAct != null ? App.get().curAct : App.get();
        Intent intent = new Intent(from, WebViewActivity.class);
        intent.putExtra("acBeanStr", new Gson().toJson(campaignBean));
        if (App.get().curAct == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
