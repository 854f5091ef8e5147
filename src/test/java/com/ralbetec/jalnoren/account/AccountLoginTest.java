/*
 * Robolectric tests of the account login opened through the game's route, run against a
 * LocalServer on which AccountRoutes records issued SMS codes and known users. Each test builds
 * Main first, then follows openLogin, enterCode and logIn in that order. Network work runs off the
 * main thread, so await alternates main-looper time with real sleeps until a condition holds.
 * gameHeard searches the bridge's recorded calls for what the game was told. The tests also cover
 * auto-login from a stored token, refused tokens, logout, a nickname change, order sync and a
 * cancelled third-party login.
 */
package com.ralbetec.jalnoren.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.stubserver.AccountRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import com.ralbetec.android.account.personalcenter.mvp.persent.ModifyPersonalCenterPresenter;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.account.babybusui.R;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager;
import com.ralbetec.jalnoren.account.core.AccountHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Login as the game opens it (the route jalnoren://account/showLogin): the login
 * dialog of the member-centre style, an SMS code from the stand-in account server, the stored user,
 * the game's callback, auto-login at the next start, logout, a nickname change, the in-app order
 * sync and a Huawei login that the account SDK cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /**
     * Used as the key into routes.smsCodes and routes.users throughout.
     */
    private static final String PHONE = "13800138000";

    /**
     * A JUnit rule must be a public field; it runs the local server around each test.
     */
    @Rule
    public LocalServer local = new LocalServer();

    private AccountRoutes routes;

    @Before
    public void setUp() {
        // Routes are registered on the rule's server before any activity can send a request.
        routes = AccountRoutes.register(local.server);
        // The account routes opened later need a running Main.
        Robolectric.buildActivity(Main.class).setup();
    }

    /**
     * Checks the condition before each round, so it returns at once when the condition already
     * holds. Otherwise it runs up to 500 rounds of 600 ms of looper time plus 10 ms of real sleep,
     * then fails with `what` as the message.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static boolean gameHeard(String text) {
        // Joins every element of a call with spaces, so text in the event name or in its payload
        // both match.
        return Cocos2dxLuaJavaBridge.getCalls().stream().anyMatch(c -> String.join(" ", c).contains(text));
    }

    /** Opens the login by the game's route; without a carrier number it is the SMS login dialog. */
    private static Dialog openLogin() throws InterruptedException {
        // The login options travel as JSON after the "?".
        PlatformSystem.openProtocol("jalnoren://account/showLogin?{\"style\":1,\"locationName\":\"test\"}", "1");
        // The latest dialog is null until one has been created, hence the null check before
        // isShowing.
        await("the SMS login dialog opens", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the login, asks for a code for PHONE and enters the right code or a wrong one. */
    private Dialog enterCode(boolean rightCode) throws InterruptedException {
        Dialog dialog = openLogin();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(PHONE);
        dialog.findViewById(R.id.tv_sendverify).performClick();
        await("the server sent a code", () -> routes.smsCodes.containsKey(PHONE));
        String code = routes.smsCodes.get(PHONE);
        ((EditText) dialog.findViewById(R.id.et_verify)).setText(rightCode ? code : String.valueOf(999999 - Integer.parseInt(code)));
        ((ViewGroup) dialog.findViewById(R.id.layPrivacyPolicy)).getChildAt(0).performClick();
        // Runs the work queued by the clicks before the confirm button is pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Confirming only starts the login; callers await its outcome.
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }

    private void logIn() throws InterruptedException {
        Dialog dialog = enterCode(true);
        // Waits for both the login flag and the dialog closing, so later steps see a finished
        // login.
        await("the user is logged in", () -> AccountManager.getUserData().isLogin() && !dialog.isShowing());
    }

    @Test
    public void smsLoginStoresTheUserTellsTheGameAndLogsInAgainAtTheNextStart() throws InterruptedException {
        logIn();
        UserBean user = BBAccountPersonalCenter.getDefault().getUserBean();
        assertEquals(PHONE, user.getPhone());
        // The stored login signature must be the token the server issued for this phone.
        assertEquals(routes.users.get(PHONE).token, user.getLoginSignature());
        await("the game hears of the login", () -> gameHeard("LoginCallback") && gameHeard("success"));

        // next start: the stored token logs in again and brings the server's current details
        routes.users.get(PHONE).nickName = "小明";
        AccountHelper.INSTANCE.initAccountData();
        await("auto-login updates the user", () -> "小明".equals(BBAccountPersonalCenter.getDefault().getUserBean().getNickName()));

        // a token that the server no longer knows ends the login at the next start
        routes.users.get(PHONE).token = null;
        // With no users left, the stored token matches nothing on the server.
        routes.users.clear();
        AccountHelper.INSTANCE.initAccountData();
        await("a refused token clears the user", () -> !AccountManager.getUserData().isLogin());
    }

    @Test
    public void aWrongCodeShowsTheServersErrorAndStoresNothing() throws InterruptedException {
        enterCode(false);
        // The toast must carry the server's error text exactly.
        await("the error is shown", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getUserData().isLogin());
        assertNull(BBAccountPersonalCenter.getDefault().getUserBean());
    }

    @Test
    public void aHuaweiLoginThatTheSdkCancelsLeavesTheUserLoggedOut() throws InterruptedException {
        // after the agreement the app starts its plugins: the one-key login finds no carrier number
        AppModuleManager.get().initSDK();
        assertTrue(ModuleManager.contain(ShanyanLoginManager.MODULE_NAME));
        Dialog dialog = openLogin();
        ((ViewGroup) dialog.findViewById(R.id.layPrivacyPolicy)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View huawei = dialog.findViewById(R.id.v_third_login);
        // The third-party login view is visible once consent has been given.
        assertEquals(View.VISIBLE, huawei.getVisibility());
        huawei.performClick();
        await("the refused authorisation is shown", () -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getUserData().isLogin());
        assertNull(BBAccountPersonalCenter.getDefault().getUserBean());
        // The dialog stays open after the cancelled authorisation.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void logoutClearsTheUserAndTellsTheGame() throws InterruptedException {
        logIn();
        PlatformSystem.openProtocol("jalnoren://account/showLogout", "1");
        // Logout clears the user synchronously, so only the game's notification needs awaiting.
        assertFalse(AccountManager.getUserData().isLogin());
        assertNull(BBAccountPersonalCenter.getDefault().getUserBean());
        // The quotes appear escaped because the payload is recorded as JSON inside a string.
        await("the game hears of the logout", () -> gameHeard("PARENT_CENTER_USER_INFO_CHANGE_RESULT") && gameHeard("\\\"code\\\":\\\"3\\\""));
    }

    @Test
    public void aNicknameChangeReachesTheServerAndTheStoredUser() throws InterruptedException {
        logIn();
        // A one-element array lets the anonymous callback set a flag that the lambda then reads.
        boolean[] done = new boolean[1];
        new ModifyPersonalCenterPresenter(null).changeNickName("大熊", new IModifyCallBack() {
            @Override
            public void modifySuccess() {
                done[0] = true;
            }
        });
        await("the change succeeds", () -> done[0]);
        assertEquals("大熊", routes.users.get(PHONE).nickName);
        assertEquals("大熊", BBAccountPersonalCenter.getDefault().getUserBean().getNickName());
        // The token is still set, so the nickname change did not end the login.
        assertNotNull(routes.users.get(PHONE).token);
    }

    @Test
    public void theGamesInAppOrderSyncAnswersWithTheAccountsOrders() throws InterruptedException {
        logIn();
        JsonObject order = new JsonObject();
        order.addProperty("sku", "vip_month");
        // The order is added to the user's server record before the sync, so the sync's answer
        // must contain it.
        routes.users.get(PHONE).inAppOrders.add(order);
        PlatformSystem.openProtocol("jalnoren://account/sysInAppOrder?{\"data\":[\"vip_month\"]}", "1");
        await("the game hears the synced orders", () -> gameHeard("PARENT_CENTER_SYS_IN_APP_ORDER_RESULT")
                && gameHeard("\\\"code\\\":\\\"1\\\"") && gameHeard("vip_month"));
    }
}
