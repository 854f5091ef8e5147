/*
 * Exercises the member pay screen against stub account, member and pay routes wired together, so a
 * paid order can change the member state the app syncs. coupon seeds voucher JSON for the
 * logged-in user before openPlan fires the showPay route and waits for the channel list. Tests
 * then read the screen's state, the recorded orders, BBPayHelper's member flag and the bridge
 * calls the game got.
 */
package com.jalnoren.plugin.payview;

import static com.jalnoren.plugin.payview.PayTestSupport.await;
import static com.jalnoren.plugin.payview.PayTestSupport.gameHeard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.payview.activity.PayMethodMemberActivity;
import com.jalnoren.stubserver.AccountRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.MemberRoutes;
import com.jalnoren.stubserver.PayRoutes;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay screens: a member plan that the game asks to pay (route account/showPay) opens the member pay
 * screen of the payview plugin with the pay platform's channels and the best usable coupon chosen; the payment
 * runs through the pay engine and the Alipay stand-in, the game hears the result, and a paid member package
 * makes the account a member at the account sync that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {

    private static final String PLAN = "jalnoren://account/showPay?{\"payPlansId\":\"3\",\"payPlansName\":\"月卡\",\"payPlansPrice\":\"30\",\"paySuccessTip\":\"开通成功\"}";

    @Rule
    public LocalServer local = new LocalServer();

    private AccountRoutes accounts;
    private MemberRoutes member;
    private PayRoutes pay;

    @Before
    public void setUp() {
        accounts = AccountRoutes.register(local.server);
        member = MemberRoutes.register(local.server, accounts);
        pay = PayRoutes.register(local.server, accounts, member).channel(1, "Alipay", "支付宝");
        Robolectric.buildActivity(Main.class).setup();
        AppModuleManager.get().initSDK();
    }

    /**
     * Adds one voucher to the member routes' list under the logged-in user's accountId. In the
     * first test, endDate decides between vouchers of equal value, and status decides whether a
     * voucher is listed and usable.
     */
    private void coupon(long id, int value, int restrict, long endDate, int status) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("userVoucherID", id);
        coupon.addProperty("voucherName", "券" + id);
        coupon.addProperty("voucherValue", value);
        coupon.addProperty("restrictValue", restrict);
        coupon.addProperty("endDate", endDate);
        coupon.addProperty("status", status);
        member.vouchers.computeIfAbsent(accounts.users.get(PayTestSupport.PHONE).accountId, account -> new JsonArray()).add(coupon);
    }

    private PayMethodMemberActivity openPlan() throws InterruptedException {
        PlatformSystem.openProtocol(PLAN, "1");
        PayMethodMemberActivity screen = PayTestSupport.opened(PayMethodMemberActivity.class);
        ViewGroup channels = screen.findViewById(R.id.llChannels);
        await("the server's channels are shown", () -> channels.getChildCount() == 1);
        return screen;
    }

    @Test
    public void aPlanOpensThePayScreenWithTheServersChannelsAndTheUsersBestUsableCoupon() throws InterruptedException {
        PayTestSupport.logIn(accounts);
        // Worked case for a price of 30: coupon 2 needs 50 and drops out, 4 is not listed and 5 is
        // listed but unusable, which leaves 1 and 3 at value 10. Coupon 3 ends at 1000, before 1's
        // 2000, so it is picked; the money shown is 30 − 10 = 20, and four coupons are listed.
        coupon(1, 10, 0, 2000, 0);
        coupon(2, 20, 50, 1000, 0); // needs a price of 50
        coupon(3, 10, 0, 1000, 0); // same value, ends first: the best
        coupon(4, 25, 0, 1000, 5); // not shown
        coupon(5, 28, 0, 1000, -1); // not usable
        PayMethodMemberActivity screen = openPlan();
        ViewGroup channels = screen.findViewById(R.id.llChannels);
        assertEquals("支付宝", ((TextView) channels.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals(3, screen.getSelectedCoupon().getUserVoucherID());
        assertEquals("20", ((TextView) screen.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals(4, screen.getCouponList().size());
    }

    @Test
    public void anUnpaidPaymentLeavesTheUserWithoutVipAndTheGameHearsTheResult() throws InterruptedException {
        // No logIn and no queued pay answer here; an order for plan 3 is still created on the
        // server, but it stays unpaid.
        PayMethodMemberActivity screen = openPlan();
        screen.findViewById(R.id.tvPay).performClick();
        // The pay result reaches the game as JSON inside the call text with its quotes escaped, so
        // the match text carries backslashes; code 0 marks this unpaid case and code 1 the paid
        // one below.
        await("the game hears the failure", () -> gameHeard("PARENT_CENTER_PAY_RESULT", "\\\"code\\\":\\\"0\\\""));
        PayRoutes.Order order = pay.orders.values().iterator().next();
        assertEquals(3, order.goodsId);
        assertFalse(order.paid);
        assertFalse(BBPayHelper.INSTANCE.isMembers());
        await("the pay screen closes", screen::isFinishing);
    }

    @Test
    public void aPaymentThatTheBillingStandInPaysRefreshesTheMemberStateToVip() throws InterruptedException {
        PayTestSupport.logIn(accounts);
        assertFalse(BBPayHelper.INSTANCE.isMembers());
        PayMethodMemberActivity screen = openPlan();
        PayTask.answerNext("9000");
        screen.findViewById(R.id.tvPay).performClick();
        // The flag is polled because it changes only once the account sync after the payment has
        // finished; the isMembers route must then agree with it.
        await("the member state refreshes to VIP", BBPayHelper.INSTANCE::isMembers);
        assertTrue(PlatformSystem.openProtocol("jalnoren://account/isMembers?{}", "1").contains("true"));
        await("the game hears the payment", () -> gameHeard("PARENT_CENTER_PAY_RESULT", "\\\"code\\\":\\\"1\\\""));
        await("the server delivers the order", () -> pay.orders.values().iterator().next().delivered);
    }
}
