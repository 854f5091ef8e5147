package com.jalnoren.plugin.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.webview.activity.WebViewActivity;
import com.jalnoren.stubserver.AccountRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.MemberRoutes;
import com.ralbetec.jalnoren.Main;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A campaign page as the game opens it (the route jalnoren://open/openActivity): the web view plugin's
 * page loads the address (given without its scheme here) in the web view that the web-view core plugin gives.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void theCampaignRouteOpensThePage() {
        MemberRoutes.register(local.server, AccountRoutes.register(local.server));
        Robolectric.buildActivity(Main.class).setup();
        String url = local.server.getBaseUrl() + "h5/campaign";
        // given without its scheme (host:port/path): the page adds "http://"
        String given = url.substring("http://".length());
        PlatformSystem.openProtocol("jalnoren://open/openActivity?{\"id\":\"7\",\"code\":\"spring\",\"url\":\"" + given + "\"}", "1");
        Intent started = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Only create() is run, because the load is checked right after it.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).create().get();
        // The container's first child wraps the WebView, which is that wrapper's first child.
        ViewGroup x5 = (ViewGroup) ((ViewGroup) page.findViewById(R.id.activity_fl_webview)).getChildAt(0);
        WebView web = (WebView) x5.getChildAt(0);
        assertEquals(url + "?version=" + App.get().versionCode, shadowOf(web).getLastLoadedUrl());
    }
}
