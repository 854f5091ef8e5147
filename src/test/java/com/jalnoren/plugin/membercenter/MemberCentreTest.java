/*
 * Drives the member centre through the game's route with Robolectric, against a local HTTP server
 * whose member routes are seeded for each test. The tests check five things: the server's plans
 * show in the list, a brand without a description shows its title, the back button finishes the
 * page and reports a close to the Lua bridge, a feedback post reaches the server, and a login
 * followed by a paid plan updates the user card. setUp registers the account routes first, because
 * the member routes take them, then seeds two plans and starts Main. Each test opens the page
 * through openFromRoute and polls with await until the asynchronous result it needs shows.
 */
package com.jalnoren.plugin.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.membercenter.manager.CouponManager;
import com.jalnoren.plugin.membercenter.ui.activity.MemberCenterActivity;
import com.jalnoren.plugin.payview.PayTestSupport;
import com.jalnoren.plugin.payview.activity.PayMethodMemberActivity;
import com.jalnoren.stubserver.AccountRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.MemberRoutes;
import com.jalnoren.stubserver.PayRoutes;
import com.ralbetec.jalnoren.Main;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The member centre as the game opens it (the route jalnoren://account/toMemberCenter): the plans that
 * the stand-in server holds, the close callback to the game, a feedback post.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

    /**
     * JUnit builds a new test instance for every test, so each test gets its own LocalServer, and
     * setUp registers the routes on it anew.
     */
    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Kept so tests can seed and read what the server stores: accounts holds users, and member
     * holds plans, brands, vouchers and feedbacks.
     */
    private AccountRoutes accounts;
    private MemberRoutes member;

    @Before
    public void setUp() {
        // The member routes are built from the account routes, so the account routes must be
        // registered first.
        accounts = AccountRoutes.register(local.server);
        member = MemberRoutes.register(local.server, accounts);
        // Two plans, ids 101 and 102. The first test expects exactly these two rows, and the
        // purchase test buys plan 101 at price 25.
        member.plans.add(plan(101, "月卡", "25"));
        member.plans.add(plan(102, "年卡", "198"));
        Robolectric.buildActivity(Main.class).setup();
    }

    /**
     * Builds a plan as the server returns it: packageID as a number, name and price as strings.
     */
    private static JsonObject plan(long id, String name, String price) {
        JsonObject plan = new JsonObject();
        plan.addProperty("packageID", id);
        plan.addProperty("name", name);
        plan.addProperty("price", price);
        return plan;
    }

    /**
     * Polls the condition up to 500 times. Each round advances the main looper by 600 ms of
     * simulated time, which runs posted and delayed tasks, then sleeps 10 ms of real time so
     * background work such as HTTP calls can finish. That is at most 300 s of looper time and
     * about 5 s of sleep.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The last check after the loop lets a condition that came true in the final round pass,
        // and fails with the given message if it never held.
        assertTrue(what, condition.getAsBoolean());
    }

    private static MemberCenterActivity openFromRoute() throws InterruptedException {
        // the page ignores a second launch within 800 ms (a double tap); each test opens it anew
        Thread.sleep(900);
        // The route carries its entry point as JSON after the question mark. Robolectric records a
        // started activity instead of launching it, so the intent is read back and the page is
        // built from it.
        PlatformSystem.openProtocol("jalnoren://account/toMemberCenter?{\"source\":\"首页VIP入口\"}", "1");
        Intent started = shadowOf(App.get()).getNextStartedActivity();
        // Checks the target first, so a route that led elsewhere fails here with both class names
        // rather than at a later view lookup.
        assertEquals(MemberCenterActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MemberCenterActivity.class, started).setup().get();
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order. EditText and
     * Button count too, since both extend TextView; any other leaf view adds nothing, and a view
     * without text gives an empty list.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void theRouteOpensTheMemberCentreWithThePlansTheServerHolds() throws InterruptedException {
        MemberCenterActivity activity = openFromRoute();
        RecyclerView plans = activity.findViewById(R.id.rvPlans);
        // The adapter fills only after the plans request returns, so the count is polled. Exactly
        // two rows means the two seeded plans and nothing else.
        await("the plans arrive", () -> plans.getAdapter().getItemCount() == 2);
        // A RecyclerView creates its rows only during layout. The list is therefore measured 4000
        // wide and at most 1000 high, then laid out at its measured height, before its texts are
        // read.
        plans.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        plans.layout(0, 0, 4000, plans.getMeasuredHeight());
        List<String> shown = texts(plans);
        // Both plan names and the second plan's price must each appear as a whole text; the
        // collected texts go into the failure message.
        assertTrue(shown.toString(), shown.contains("月卡") && shown.contains("年卡") && shown.contains("198"));
    }

    @Test
    public void aBrandWithoutADescriptionShowsAsTheServerHoldsIt() throws InterruptedException {
        // A brand with only a title and no description field.
        JsonObject brand = new JsonObject();
        brand.addProperty("title", "贝贝乐园");
        member.brands.add(brand);
        ViewGroup brands = openFromRoute().findViewById(R.id.layMemberJalnoren);
        // Brand views are added after the response, so the layout is polled until it has any
        // child.
        await("the brands arrive", () -> brands.getChildCount() > 0);
        assertTrue(texts(brands).toString(), texts(brands).contains("贝贝乐园"));
    }

    @Test
    public void closingTheMemberCentreTellsTheGame() throws InterruptedException {
        MemberCenterActivity activity = openFromRoute();
        // The back click must finish the page at once; the callback to the game comes later, so it
        // is polled.
        activity.findViewById(R.id.rlBack).performClick();
        assertTrue(activity.isFinishing());
        // Each recorded bridge call is joined with spaces and must contain both
        // MEMBER_CENTER_CALLBACK and close, in any of its arguments.
        await("the game hears the close", () -> Cocos2dxLuaJavaBridge.getCalls().stream()
                .anyMatch(c -> String.join(" ", c).contains("MEMBER_CENTER_CALLBACK") && String.join(" ", c).contains("close")));
    }

    @Test
    public void aFeedbackPostReachesTheServer() throws InterruptedException {
        MemberCenterActivity activity = openFromRoute();
        activity.findViewById(R.id.rlCustomerService).performClick();
        // The customer-service click shows a dialog, and the latest dialog Robolectric recorded is
        // used as the feedback form.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etContact)).setText("13800138000");
        ((EditText) dialog.findViewById(R.id.etDes)).setText("购买后没有生效");
        // The server keeps the posted body: the description under the key discription and the
        // phone number under contact.
        dialog.findViewById(R.id.tvSubmit).performClick();
        await("the server keeps the feedback", () -> member.feedbacks.size() == 1);
        assertEquals("购买后没有生效", member.feedbacks.get(0).get("discription").getAsString());
        assertEquals("13800138000", member.feedbacks.get(0).get("contact").getAsString());
        // The dialog closes only after the post is done, so its closing is polled last.
        await("the feedback dialog closes", () -> !dialog.isShowing());
    }

    @Test
    public void theOpenMemberCentreShowsALoginWithItsCouponsAndThenAPaidPlanWithItsExpiry() throws InterruptedException {
        // Adds the pay routes with a single channel, id 1, so the pay screen later lists exactly
        // one row.
        PayRoutes.register(local.server, accounts, member).channel(1, "Alipay", "支付宝");
        AppModuleManager.get().initSDK();
        // One coupon of value 5 with id 9. The test later waits for this id to know that the
        // logged-in user's coupons have loaded.
        JsonArray coupons = new JsonArray();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("userVoucherID", 9);
        coupon.addProperty("voucherValue", 5);
        coupon.addProperty("voucherType", "AllVIP");
        coupons.add(coupon);
        member.vouchers.put(10001L, coupons); // the first account the server registers
        View card = openFromRoute().findViewById(R.id.layMemberUser);
        // Before anyone logs in, the card shows its no-login layout.
        assertEquals(View.VISIBLE, card.findViewById(R.id.layoutNoLogin).getVisibility());

        // PayTestSupport logs in against the same account routes, so the user becomes account
        // 10001 and gets the coupon seeded above.
        PayTestSupport.logIn(accounts);
        TextView des = card.findViewById(R.id.tvDes);
        // The card's description switches to the no-VIP line once it shows the logged-in user.
        await("the card shows the user", () -> "您未开通超级VIP".equals(des.getText().toString()));
        await("the user's coupons load", () -> CouponManager.INSTANCE.getCoupons() != null
                && CouponManager.INSTANCE.getCoupons().get(0).getUserVoucherID() == 9);

        // Queues the answer for the next payment call before the pay screen makes that call, so
        // the payment completes inside the test.
        PayTask.answerNext("9000");
        // The pay route names plan 101 with the same name and price as the first seeded plan.
        PlatformSystem.openProtocol("jalnoren://account/showPay?{\"payPlansId\":\"101\",\"payPlansName\":\"月卡\",\"payPlansPrice\":\"25\",\"paySuccessTip\":\"开通成功\"}", "1");
        PayMethodMemberActivity pay = PayTestSupport.opened(PayMethodMemberActivity.class);
        ViewGroup channels = pay.findViewById(R.id.llChannels);
        // Channels are listed after the pay routes answer; one row means the single channel
        // registered above.
        await("the pay screen shows its channel", () -> channels.getChildCount() == 1);
        pay.findViewById(R.id.tvPay).performClick();
        // The card's text changes to one starting with the expiry prefix once the server has
        // recorded the purchase.
        await("the card shows VIP", () -> des.getText().toString().startsWith("有效期至"));
        // The server stores vipExpiry in seconds. Multiplying by 1000 gives the milliseconds Date
        // needs, and the date is formatted as year/month/day in the JVM's default zone; for
        // example, 86400 becomes 86400000 ms, one day after the epoch.
        long expiry = accounts.users.get(PayTestSupport.PHONE).vipTypeList.get(0).getAsJsonObject().get("vipExpiry").getAsLong();
        assertEquals("有效期至" + new SimpleDateFormat("yyyy/MM/dd").format(new Date(expiry * 1000)), des.getText().toString());
    }
}
