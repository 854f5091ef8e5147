/*
 * Drives Alipay and WeChat payments through the PayBase plugin against a LocalServer on which
 * PayRoutes serves two channels and records created orders and order searches. setUp launches
 * Main, runs initSDK, fetches the plugin and checks that the first channel is Alipay. Each test
 * may queue an answer with PayTask.answerNext, pays for goods 87 through payForGoods and waits for
 * callbacks. Callbacks are kept as short texts in heard, in arrival order. Tests check those texts
 * together with the server-side order's paid and delivered flags.
 */
package com.ralbetec.jalnoren.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.alipay.sdk.app.PayTask;
import com.jalnoren.plugin.paybase.IPaySDKApi;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.PayRoutes;
import com.jalnoren.utils.PluginUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * An Alipay payment of in-game goods as payview's PayManager starts it: the PayBase plugin (from the
 * plugin list) gets the channels and the order from the stand-in pay platform, the engine
 * (JalnoRenPay) hands the order string to the Alipay stand-in, and the platform confirms the order.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayPaymentTest {

    /**
     * Must be public for JUnit to apply the rule; setUp registers the routes on its server field.
     */
    @Rule
    public LocalServer local = new LocalServer();

    private PayRoutes routes;
    private IPaySDKApi payApi;
    /**
     * One text per recorded callback, e.g. "fail 4000 订单支付失败". CopyOnWriteArrayList lets callbacks
     * on other threads add while the test thread reads.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws InterruptedException {
        // Channel 1, code Alipay, is registered first; the last line of setUp expects it back
        // first as PayType.ALIPAY.
        routes = PayRoutes.register(local.server).channel(1, "Alipay", "支付宝").channel(2, "Weixinpay", "微信支付");
        // Main is set up before initSDK runs and before the plugin is looked up by name. The cast
        // fails if the plugin under "PayBase" is not an IPaySDKApi.
        Robolectric.buildActivity(Main.class).setup();
        AppModuleManager.get().initSDK();
        payApi = (IPaySDKApi) PluginUtil.INSTANCE.getPlugin("PayBase");
        List<PayChannelBean> channels = new CopyOnWriteArrayList<>();
        payApi.getPayChannel(false, new IGetChannelCallback() {
            @Override
            public void onSuccess(List<PayChannelBean> list) {
                channels.addAll(list);
            }

            @Override
            public void onFail(String message) {
                heard.add("channels failed " + message);
            }
        });
        // Stops waiting on either answer; after a failure, channels stays empty and the message is
        // in heard.
        await("the channels come", () -> !channels.isEmpty() || !heard.isEmpty());
        assertEquals(PayType.ALIPAY, channels.get(0).getPayType());
    }

    /**
     * Polls up to 500 times. Each round runs main-looper tasks due within the next 500 ms of
     * Robolectric time, then sleeps 10 ms of real time so network threads can answer. That bounds
     * the wait at about 5 s of sleep and 250 s of looper time, after which the condition is
     * asserted with the given message.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Matches at the start only, so heard("fail ") is true for "fail 2 支付失败" but false for
     * "serverFail …".
     */
    private boolean heard(String prefix) {
        return heard.stream().anyMatch(h -> h.startsWith(prefix));
    }

    /**
     * Pays for goods "87" as a purchase from the game and returns the server's order. routes is
     * built anew in setUp for each test, so the wait ends only while the server holds exactly one
     * order.
     */
    private PayRoutes.Order payForGoods(PayType payType) throws InterruptedException {
        PayBean bean = new PayBean();
        bean.setPayType(payType);
        bean.setGoodsId("87");
        bean.setFromGame(true);
        // Only the callbacks the tests check are recorded; request, QR code and owned-product
        // calls are ignored.
        payApi.pay(bean, new IPayCallback() {
            @Override
            public void onRequestSuccess() {
            }

            @Override
            public void onRequestFail() {
            }

            @Override
            public void onQrcode(List<Pair<PayType, String>> qrcodeList) {
            }

            @Override
            public void onServerFail(String errorMsg) {
                heard.add("serverFail " + errorMsg);
            }

            @Override
            public void onServerSuccess(PayType payType, PayOrderInfoBean info) {
                // Records the order id given for confirmation; the tests expect it to equal the
                // server's tradeNo.
                heard.add("serverSuccess " + info.getOrderIdForConfirm());
            }

            @Override
            public void onProductOwned() {
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onFail(int errorCode, String message) {
                heard.add("fail " + errorCode + " " + message);
            }

            @Override
            public void onSuccess(PayType payType, PayOrderInfoBean info) {
                heard.add("success " + info.getOrderIdForConfirm());
            }
        });
        await("the order is created", () -> routes.orders.size() == 1);
        return routes.orders.values().iterator().next();
    }

    @Test
    public void anUnpaidAlipayOrderFailsAndStaysUnpaid() throws InterruptedException {
        PayRoutes.Order order = payForGoods(PayType.ALIPAY);
        assertEquals("Alipay", order.channelCode);
        assertEquals(87, order.goodsId);
        // No answer was queued, so PayTask answers 4000, and its memo becomes the failure message.
        await("the caller hears the failure", () -> heard("fail "));
        assertEquals("fail 4000 订单支付失败", heard.get(0));
        // Five more seconds of looper time let any delayed step run. The order must still be
        // unpaid and undelivered, and no second callback may arrive.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(order.paid);
        assertFalse(order.delivered);
        assertEquals(1, heard.size());
    }

    @Test
    public void aPaidAlipayOrderIsConfirmedAndDeliveredByTheServer() throws InterruptedException {
        // Queued before paying, so payV2 answers 9000 and, through merchantNotice, tells the
        // server the order was paid.
        PayTask.answerNext("9000");
        PayRoutes.Order order = payForGoods(PayType.ALIPAY);
        await("the server confirms", () -> heard("serverSuccess "));
        // The client's success comes first and the server's confirmation second; both carry the
        // server's tradeNo.
        assertEquals("success " + order.tradeNo, heard.get(0));
        assertEquals("serverSuccess " + order.tradeNo, heard.get(1));
        assertTrue(order.paid);
        assertTrue(order.delivered);
    }

    @Test
    public void anAnswerLeftToTheServerIsCheckedThreeTimesThenFails() throws InterruptedException {
        // PayTask sends no merchant notice for 8000, so only the server's searches can settle the
        // order.
        PayTask.answerNext("8000");
        PayRoutes.Order order = payForGoods(PayType.ALIPAY);
        await("the caller hears the failure", () -> heard("fail "));
        assertEquals("fail 2 支付失败", heard.get(0));
        // Ten seconds of looper time must see exactly three searches, the third for this order's
        // tradeNo. With no notice, the order stays unpaid.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(3, routes.searches.size());
        assertEquals(order.tradeNo, routes.searches.get(2));
        assertFalse(order.paid);
    }

    @Test
    public void anOrderOfAPayTypeWithoutAPlatformInTheAppFails() throws InterruptedException {
        // The server still creates a Weixinpay order; the caller hears code 2 because the app has
        // no platform for this pay type.
        PayRoutes.Order order = payForGoods(PayType.WECHAT);
        assertEquals("Weixinpay", order.channelCode);
        await("the caller hears the failure", () -> heard("fail "));
        assertEquals("fail 2 暂不支持该支付方式", heard.get(0));
    }
}
