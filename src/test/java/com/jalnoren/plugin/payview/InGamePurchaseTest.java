/*
 * Drives in-game purchases end to end against the local stub server. setUp registers the account
 * and pay routes, one pay channel and one SKU, starts Main, logs in and waits until the game has
 * heard the SKU list, so every test begins with goods the buy route can find. Each test then goes
 * through buyThroughTheGate and reads the outcome from two places: the orders the pay routes
 * recorded and the bridge calls the game received.
 */
package com.jalnoren.plugin.payview;

import static com.jalnoren.plugin.payview.PayTestSupport.await;
import static com.jalnoren.plugin.payview.PayTestSupport.gameHeard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.payview.activity.PayMethodPurchasingActivity;
import com.jalnoren.plugin.verify.ParentalGateTest;
import com.jalnoren.stubserver.AccountRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.PayRoutes;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * In-game goods: the game asks for the goods on sale and buys one by its route; the purchase passes the
 * parental gate, checks the account's paid list on the server, and pays on the in-game pay screen (payview plugin)
 * through the pay engine; the game hears the result through its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class InGamePurchaseTest {

    /**
     * The route's productId 7 and ident dino match the SKU that setUp adds, and the first test
     * checks that the order carries goods id 7.
     */
    private static final String BUY = "jalnoren://purchase/inAppPurchase?{\"productId\":\"7\",\"money\":\"6\",\"productName\":\"恐龙乐园\",\"ident\":\"dino\"}";

    @Rule
    public LocalServer local = new LocalServer();

    private AccountRoutes accounts;
    private PayRoutes pay;

    @Before
    public void setUp() throws InterruptedException {
        // Gives every media source a 100 ms duration so the shadow media player can prepare
        // anything the app plays during these flows.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        accounts = AccountRoutes.register(local.server);
        pay = PayRoutes.register(local.server, accounts, null).channel(1, "Alipay", "支付宝");
        JsonObject sku = new JsonObject();
        sku.addProperty("id", 7);
        sku.addProperty("sku", "dino");
        sku.addProperty("name", "恐龙乐园");
        sku.addProperty("desc", "");
        sku.addProperty("ident", "dino");
        sku.addProperty("price", "6");
        sku.addProperty("product_id", "7");
        pay.skus.add(sku);
        Robolectric.buildActivity(Main.class).setup();
        AppModuleManager.get().initSDK();
        PayTestSupport.logIn(accounts);
        // Asks for the goods list and blocks until the game's callback names dino, so the SKU is
        // loaded before any test buys it.
        PlatformSystem.openProtocol("jalnoren://account/getSkuDetails?{}", "1");
        await("the game hears the goods", () -> gameHeard("PARENT_CENTER_GET_SKU_DETAILS_RESULT", "dino"));
    }

    /** Buys "dino" by the game's route and answers the parental gate right. */
    private void buyThroughTheGate() throws InterruptedException {
        ParentalGateTest.afterTheClickInterval();
        PlatformSystem.openProtocol(BUY, "1");
        MultiVerifyActivity gate = PayTestSupport.opened(MultiVerifyActivity.class);
        ParentalGateTest.pick(gate, true);
    }

    @Test
    public void aPaidInGamePurchaseIsDeliveredAndBuyingItAgainNeedsNoPayment() throws InterruptedException {
        buyThroughTheGate();
        PayMethodPurchasingActivity screen = PayTestSupport.opened(PayMethodPurchasingActivity.class);
        ViewGroup channels = screen.findViewById(R.id.llChannels);
        // Exactly one row is expected, for the single channel setUp registers; the list fills from
        // a server answer, so the test waits rather than asserts.
        await("the server's channels are shown", () -> channels.getChildCount() == 1);
        // Queues the answer the pay SDK gives to the next payment; it has to be set before the
        // click that starts that payment.
        PayTask.answerNext("9000");
        screen.findViewById(R.id.tvPay).performClick();
        // Waits for both the server-side order and the result dialog with its tvRight button,
        // which the test clicks later to hand the result to the game.
        await("the result dialog shows", () -> pay.orders.size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tvRight) != null);
        PayRoutes.Order order = pay.orders.values().iterator().next();
        assertEquals(7, order.goodsId);
        await("the server delivers the order", () -> order.paid && order.delivered);
        // Takes the count before the click so the next wait proves the click itself produced
        // exactly one more success callback.
        long heard = purchasesHeard();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        await("the game hears the purchase", () -> purchasesHeard() == heard + 1);
        // the good is on the account's paid list now: a second buy is unlocked without an order
        buyThroughTheGate();
        // The count reaches heard + 2 without the pay screen being opened, and the size check
        // below shows that no second order was placed.
        await("the game hears the second purchase", () -> purchasesHeard() == heard + 2);
        assertEquals(1, pay.orders.size());
    }

    /**
     * Counts matching bridge calls rather than testing for one, so a second success is told apart
     * from the first; each call's arguments are joined with spaces before the text search.
     */
    private static long purchasesHeard() {
        return Cocos2dxLuaJavaBridge.getCalls().stream().filter(c -> String.join(" ", c).contains("CAMERA_CALLBACK_PAY_SUCCEED")).count();
    }

    @Test
    public void goodsOnTheAccountsPaidListAreUnlockedWithoutPaying() throws InterruptedException {
        JsonObject paid = new JsonObject();
        paid.addProperty("sku", "dino");
        // Puts dino straight on the logged-in user's server-side paid list, so the purchase must
        // be settled by the paid-list check alone.
        accounts.users.get(PayTestSupport.PHONE).inAppOrders.add(paid);
        buyThroughTheGate();
        await("the game hears the purchase", () -> gameHeard("CAMERA_CALLBACK_PAY_SUCCEED"));
        assertTrue(pay.orders.isEmpty());
        // openProtocol returns the route's answer directly, and for alreadyPayList that text names
        // the paid good.
        assertTrue(PlatformSystem.openProtocol("jalnoren://account/alreadyPayList?{}", "1").contains("dino"));
    }
}
