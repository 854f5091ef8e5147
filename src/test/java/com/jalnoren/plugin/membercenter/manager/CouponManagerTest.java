/*
 * Logs a phone number in through the login dialog against a local server, seeds four vouchers for
 * that account, and checks the order in which the coupon manager returns them. The vouchers are
 * keyed by the account id the server gave the user, so the login must finish first.
 * loadVipVoucherList then fetches them in the background, and getCouponsByType(0) is read only
 * once getCoupons is no longer null.
 */
package com.jalnoren.plugin.membercenter.manager;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnoren.managers.CommonLoginManager;
import com.jalnoren.plugin.membercenter.MemberCentreTest;
import com.jalnoren.stubserver.AccountRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.MemberRoutes;
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.account.babybusui.R;
import com.ralbetec.jalnoren.account.base.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The user's coupons from the stand-in server, ordered by the coupon manager's comparators: the
 * highest value first, the one that ends first among equal values; only member coupons are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponManagerTest {

    /**
     * The number the login dialog types; the server keeps the sent code and the created user under
     * this key.
     */
    private static final String PHONE = "13800138000";

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Builds a voucher as the server returns it. All vouchers have status 0, so only value, end
     * date and type tell them apart. The value is sent as a string and read back as a number.
     */
    private static JsonObject voucher(long id, String value, long endDate, String type) {
        JsonObject voucher = new JsonObject();
        voucher.addProperty("userVoucherID", id);
        voucher.addProperty("voucherValue", value);
        voucher.addProperty("endDate", endDate);
        voucher.addProperty("voucherType", type);
        voucher.addProperty("status", 0);
        return voucher;
    }

    @Test
    public void theBestCouponComesFirst() throws InterruptedException {
        AccountRoutes accounts = AccountRoutes.register(local.server);
        MemberRoutes member = MemberRoutes.register(local.server, accounts);
        Robolectric.buildActivity(Main.class).setup();
        // Opens the login dialog in the member-centre style; the dialog appears asynchronously, so
        // it is awaited.
        CommonLoginManager.showLogin("1", CommonLoginManager.Style.MemberCenterStyle, "", "test");
        MemberCentreTest.await("the login dialog opens", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(PHONE);
        // The send-code click makes the server store a code for the phone, and that code is then
        // typed into the verify field.
        dialog.findViewById(R.id.tv_sendverify).performClick();
        MemberCentreTest.await("the server sent a code", () -> accounts.smsCodes.containsKey(PHONE));
        ((EditText) dialog.findViewById(R.id.et_verify)).setText(accounts.smsCodes.get(PHONE));
        ((ViewGroup) dialog.findViewById(R.id.layPrivacyPolicy)).getChildAt(0).performClick();
        // One second of looper time runs between ticking the privacy box and pressing confirm.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Waits until the account manager reports a login before any voucher is seeded.
        MemberCentreTest.await("the user is logged in", () -> AccountManager.getUserData().isLogin());

        // Four vouchers: values 10, 30, 50 and 30, ending at 3000, 2000, 1000 and 1000. The 50 is
        // a Goods voucher, and the last one has an empty type.
        JsonArray vouchers = new JsonArray();
        vouchers.add(voucher(1, "10", 3000, "AllVIP"));
        vouchers.add(voucher(2, "30", 2000, "AllVIP"));
        vouchers.add(voucher(3, "50", 1000, "Goods"));
        vouchers.add(voucher(4, "30", 1000, ""));
        // Stored under the id the server gave this user, so only that account receives the list.
        member.vouchers.put(accounts.users.get(PHONE).accountId, vouchers);

        // The fetch is asynchronous, and getCoupons stays null until its answer has been handled.
        CouponManager.INSTANCE.loadVipVoucherList();
        MemberCentreTest.await("the coupons arrive", () -> CouponManager.INSTANCE.getCoupons() != null);
        // Type 0 is expected to drop the Goods voucher and keep the empty-typed one. Sorting the
        // rest by value, highest first, gives 30, 30, 10. The two 30s tie, so the one that ends
        // first, id 4 at 1000, comes before id 2 at 2000, which the next assertion checks.
        List<Long> order = CouponManager.INSTANCE.getCouponsByType(0).stream()
                .map(DiscountCouponResultBean::getVoucherValue).map(v -> v.longValue()).collect(Collectors.toList());
        assertEquals(List.of(30L, 30L, 10L), order);
        assertEquals(4, CouponManager.INSTANCE.getCouponsByType(0).get(0).getUserVoucherID());
    }
}
