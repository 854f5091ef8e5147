package com.jalnoren.plugin.startupview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugin.babybusad.data2.StartUpAd;
import com.jalnoren.plugin.startupview.hotloading.HotLoadingLogic;
import com.jalnoren.plugin.startupview.hotloading.StartupAdHelper;
import com.jalnoren.plugin.startupview.ui.BaseStartupActivity;
import com.jalnoren.plugin.startupview.widget.StartupImageView;
import com.jalnoren.plugin.verify.ParentalGateTest;
import com.jalnoren.plugins.interfaces.IJalnorenAd;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The start-up screen: on a cold start over the home page, with the self-ad media of the start-up
 * position, and on a return to the foreground by the time away.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupScreenTest {

    /**
     * Serves the app's requests during the test; the return test adds its own route for home-page
     * data.
     */
    @Rule
    public LocalServer local = new LocalServer();

    private ActivityController<Main> home;

    /**
     * The self-ad plugin's part that the start-up screen reads (the self-ad lists with their
     * downloaded images are another plugin's work): the media of position "1".
     */
    static final class SelfAds extends BBModule<IJalnorenAd> implements IJalnorenAd {
        /**
         * Empty until a test sets it, which means no media for the start-up position.
         */
        String startupMedia = "";

        @Override public String getModuleName() { return "JalnorenAd"; }
        @Override public IJalnorenAd getModuleImpl() { return this; }
        @Override public String getVersionName() { return "1"; }
        @Override public int getVersionCode() { return 1; }
        @Override public String desc() { return "自媒体"; }
        /**
         * Only position "1" gets media; every other placement code gets an empty string.
         */
        @Override public String getADData(String placementCode) { return "1".equals(placementCode) ? startupMedia : ""; }
        @Override public boolean isInWebAdActivity() { return false; }
        @Override public void writeShowTime(String key, String updateTime, String showNum, String mediaType) { }
        @Override public void handleLocalData(String placementCode) { }
        @Override public void onHandleData(DomesticDataBean data, String placementName) { }
        @Override public void handleLocalAlgorithmData() { }
        @Override public void onHandleAlgorithmData(List<AdDetailBean> adList) { }
        @Override public void requestParentCenterAd() { }
        @Override public String getLocalApkData(String type) { return ""; }
        @Override public void showRecommendAd(String placementCode) { }
    }

    @Before
    public void selfAdMediaOnWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File image = new File(app.getFilesDir(), "startup.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Only a few PNG header bytes, enough for a file to exist at localImagePath.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        SelfAds ads = new SelfAds();
        // The appKey reappears in the market URL asserted after the gate, and isParentVerify "1"
        // goes with the gate the click test expects.
        ads.startupMedia = "{\"adType\":\"selfad\",\"mediaType\":\"1\",\"appKey\":\"com.example.kid\",\"appName\":\"Kid\","
                + "\"adID\":\"a1\",\"ident\":\"a1\",\"updateTime\":\"1\",\"showNum\":\"3\",\"isParentVerify\":\"1\","
                + "\"localImagePath\":\"" + image.getPath() + "\"}";
        // Replaced before Main is built, so the cold start reads this media.
        ModuleManager.replaceModule("JalnorenAd", ads);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void idle(long millis) {
        // Advances the virtual clock and runs what falls due, with no real waiting; background
        // threads are not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The cold start: the home page opens with the start-up screen over the game. */
    private StartupImageView coldStart() {
        // setup drives Main through create, start and resume, so the start-up screen is attached
        // by the time it returns.
        home = Robolectric.buildActivity(Main.class).setup();
        StartupImageView screen = find(home.get().getWindow().getDecorView(), StartupImageView.class);
        assertNotNull(screen);
        assertTrue(StartupViewPao.isShowNineLogoView());
        return screen;
    }

    /**
     * Depth-first in child order; returns the first match, including the root itself, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void assertTheGameIsUncovered() {
        assertNull(find(home.get().getWindow().getDecorView(), StartupImageView.class));
        assertFalse(StartupViewPao.isShowNineLogoView());
    }

    @Test
    public void aColdStartShowsTheStartUpMediaThenTheGame() {
        StartupImageView screen = coldStart();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bgIv).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.clickRl).getVisibility());
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.copyRightTv)).getText().toString().startsWith("Copyright"));
        // the game is landscape: the ad area is a column as tall as the screen
        ViewGroup.LayoutParams ad = screen.findViewById(R.id.adParentRl).getLayoutParams();
        assertTrue(ad.width < ad.height);
        // After 3 virtual seconds the screen is still there and after 6 it is gone, so its time on
        // screen falls between the two.
        idle(3000);
        assertNotNull(find(home.get().getWindow().getDecorView(), StartupImageView.class));
        idle(3000);
        assertTheGameIsUncovered();
    }

    @Test
    public void skipEndsTheStartUpScreenEarly() {
        StartupImageView screen = coldStart();
        idle(1000);
        // timeTv is the skip control; one virtual second in, it is visible.
        View skip = screen.findViewById(R.id.timeTv);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTheGameIsUncovered();
    }

    /** The app goes to the background, stays away for {@code minutes} and comes back; the page it opened, if any. */
    private Intent awayFor(long minutes) {
        home.pause().stop();
        // Back-dating the stored background time is how the app counts minutes away: 30 gives now
        // minus 1,800,000 ms.
        SpUtil.putLong("SP_IN_BACKGROUND_TIME", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes));
        home.restart().resume();
        idle(500);
        // Pops the next activity Main started, or null when the return opened none.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void comingBackShowsNothingTheSplashOrRefreshedDataAndTheSplashByTheTimeAway() throws Exception {
        // Counts hits on the home-data route, which answers with a status only.
        AtomicInteger homeDataRequests = new AtomicInteger();
        local.server.route("v4/get_bus_icon_data", call -> {
            homeDataRequests.incrementAndGet();
            return "{\"status\":\"0\"}";
        });
        // Skipping uncovers the game; the real half-second sleep lets the cold start's requests
        // land before the baseline is taken.
        coldStart().findViewById(R.id.timeTv).performClick();
        Thread.sleep(500);
        int before = homeDataRequests.get();

        // Four minutes away opens no page.
        assertNull(awayFor(4));

        // Thirty minutes opens a start-up page but neither sets the refresh flag nor requests home
        // data again.
        Intent splash = awayFor(30);
        assertNotNull(splash);
        assertFalse(HotLoadingLogic.INSTANCE.isNeedRefreshData());
        assertEquals(before, homeDataRequests.get());
        // The started class is read from the intent and built as a BaseStartupActivity so its own
        // screen can be checked; it is destroyed afterwards so it does not linger into the next
        // return.
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                Class.forName(splash.getComponent().getClassName()).asSubclass(BaseStartupActivity.class), splash).setup();
        assertNotNull(find(page.get().getWindow().getDecorView(), StartupImageView.class));
        page.pause().stop().destroy();

        // Sixty-one minutes opens the page again and also flags a data refresh.
        assertNotNull(awayFor(61));
        assertTrue(HotLoadingLogic.INSTANCE.isNeedRefreshData());
        // Polls in real time, up to five seconds, because the request goes out over the network
        // and not through the main looper; exactly one more request is expected.
        for (int i = 0; i < 50 && homeDataRequests.get() == before; i++) {
            Thread.sleep(100);
        }
        assertEquals(before + 1, homeDataRequests.get());
    }

    @Test
    public void aFoldReLaysOutTheStartUpPage() throws Exception {
        coldStart().findViewById(R.id.timeTv).performClick();
        // Opens the start-up page directly, without leaving the app.
        StartupViewPao.showStartupActivity();
        Intent splash = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                Class.forName(splash.getComponent().getClassName()).asSubclass(BaseStartupActivity.class), splash).setup();
        View ad = find(page.get().getWindow().getDecorView(), StartupImageView.class).findViewById(R.id.adParentRl);
        // Width of the ad area in the default, narrower configuration.
        int folded = ad.getLayoutParams().width;

        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-xlarge-land");
        // setQualifiers changes the resources' configuration and App is told of it by hand; the
        // same layout params are read again to see the page re-laid out wider.
        App.get().onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertTrue(App.get().mDeviceIsPad);
        assertTrue(ad.getLayoutParams().width > folded);
        page.pause().stop().destroy();
    }

    @Test
    public void aClickOnTheMediaPassesTheGateBeforeOpeningTheApp() throws Exception {
        Intent market = new Intent().setData(Uri.parse("market://details?id=android.browser"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        // Makes the package manager resolve this market intent to an installed store, so the app
        // can open a store link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        StartupImageView screen = coldStart();
        ParentalGateTest.afterTheClickInterval();

        screen.findViewById(R.id.clickRl).performClick();
        MultiVerifyActivity gate = ParentalGateTest.openedForm(MultiVerifyActivity.class);
        // Drains every activity started so far and checks that none carried a data URI: the store
        // must not open before the gate is passed.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNull(started.getData());
        }
        // Once the gate is passed, 600 virtual milliseconds later the store link opens with the
        // media's appKey as the id.
        ParentalGateTest.pick(gate, true);
        idle(600);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.kid", opened.getDataString());
    }

    @Test
    public void anAdInTheStartUpPositionShowsItsPicture() throws Exception {
        // the start-up group's loader hands on its ad; its picture downloaded where the loader puts it
        AdDetailBean ad = new Gson().fromJson("{\"adType\":\"ad\",\"id\":\"s1\",\"ident\":\"s1\",\"appKey\":\"com.example.kid\","
                + "\"openType\":\"1\",\"image\":\"" + local.server.getBaseUrl() + "resources/s1.png\"}", AdDetailBean.class);
        SelfAds ads = new SelfAds();
        ads.startupMedia = new StartUpAd().toAdMediaJson(ad);
        ModuleManager.replaceModule("JalnorenAd", ads);
        // The media JSON names where the loader keeps the picture; the file is written there,
        // parent folders included, so the screen finds it.
        String picture = new Gson().fromJson(ads.startupMedia, ADMediaBean.class).getLocalImagePath();
        new File(picture).getParentFile().mkdirs();
        Files.write(new File(picture).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});

        coldStart();
        // the path the screen loads its background from
        assertEquals(picture, StartupAdHelper.INSTANCE.getImagePath());
    }
}
