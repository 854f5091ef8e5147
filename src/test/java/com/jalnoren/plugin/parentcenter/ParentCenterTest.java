package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.CommonLoginManager;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.verify.ParentalGateTest;
import com.jalnoren.stubserver.AccountRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.ParentRoutes;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.SplashActTest;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The parent centre as the game reaches it: behind the parental gate; the learning log of the play
 * time that the plugin recorded while the game ran.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterTest {

    private static final String PHONE = "13800138000";

    @Rule
    public LocalServer local = new LocalServer();

    private AccountRoutes accounts;
    private ActivityController<Main> main;

    @Before
    public void setUp() throws InterruptedException {
        accounts = AccountRoutes.register(local.server);
        ParentRoutes.register(local.server);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SpUtil.putBoolean("privacy_agreement", true);
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();
        main = Robolectric.buildActivity(Main.class, SplashActTest.nextStarted(splash.get()).intent).setup();
        // the launcher screen is gone once the home page is up
        splash.pause().stop();
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Logs PHONE in through the login dialog with the code that the stand-in server sent. */
    void logIn() throws InterruptedException {
        CommonLoginManager.showLogin("1", CommonLoginManager.Style.MemberCenterStyle, "", "test");
        await("the login dialog opens", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.ralbetec.jalnoren.account.babybusui.R.id.et_phone)).setText(PHONE);
        dialog.findViewById(com.ralbetec.jalnoren.account.babybusui.R.id.tv_sendverify).performClick();
        await("the server sent a code", () -> accounts.smsCodes.containsKey(PHONE));
        ((EditText) dialog.findViewById(com.ralbetec.jalnoren.account.babybusui.R.id.et_verify)).setText(accounts.smsCodes.get(PHONE));
        ((ViewGroup) dialog.findViewById(com.ralbetec.jalnoren.account.babybusui.R.id.layPrivacyPolicy)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dialog.findViewById(com.ralbetec.jalnoren.account.babybusui.R.id.tv_confirm).performClick();
        await("the user is logged in", () -> AccountManager.getUserData().isLogin() && !dialog.isShowing());
    }

    @Test
    public void theRouteOpensTheParentCentreOnlyThroughTheGate() throws Exception {
        ParentalGateTest.afterTheClickInterval();
        PlatformSystem.showParentCenter();
        InLandMultiVerifyActivity form = ParentalGateTest.openedForm(InLandMultiVerifyActivity.class);
        ParentalGateTest.enterProduct(form);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent started = shadowOf(App.get()).getNextStartedActivity();
        while (started != null && !ParentCenterActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(App.get()).getNextStartedActivity();
        }
        assertTrue("the parent centre opened", started != null);
    }

    @Test
    public void theLearningLogShowsThePlayTimeRecordedWhileTheGameRan() throws Exception {
        logIn();
        main.pause();
        main.resume();
        Thread.sleep(1100);
        main.pause().stop();

        ParentCenterActivity centre = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        String time = ((TextView) centre.findViewById(com.jalnoren.plugin.parentcenter.R.id.tv_game_time)).getText().toString();
        assertTrue(time, !time.endsWith(" 0 分 0 秒"));
        String log = ((TextView) centre.findViewById(com.jalnoren.plugin.parentcenter.R.id.tv_log)).getText().toString();
        assertTrue(log, log.contains(ApkUtil.getAppName()));
    }
}
