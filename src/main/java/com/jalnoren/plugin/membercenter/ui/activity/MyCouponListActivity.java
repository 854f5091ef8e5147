/*
 * Shows the user's coupons in three tabs and links to the coupon redemption page. onCreate
 * inflates the layout, sizes the background panel, builds the tabs, wires the clicks and records a
 * page-exposure event. The exchange entry opens RedeemCodeWebViewActivity for a result, or a
 * network warning screen first when offline. When that result returns, the coupon list is
 * reloaded, and a use-now result also closes this screen.
 */
package com.jalnoren.plugin.membercenter.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.membercenter.R;
import com.jalnoren.plugin.membercenter.analytics.EventTracker;
import com.jalnoren.plugin.membercenter.manager.CouponManager;
import com.jalnoren.plugin.membercenter.ui.fragment.CouponListFragment;
import com.jalnoren.plugin.membercenter.ui.widget.FastFragmentTabHost;
import com.jalnoren.plugin.membercenter.ui.widget.MemberTabGroup;
import com.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import jonathanfinerty.once.Once;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MyCouponListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView bgImage;
    private ImageView backButton;
    private RelativeLayout titleLayout;
    private View exchangeButton;
    private TextView exchangeText;
    private RelativeLayout bgLayout;
    MemberTabGroup tabGroup;
    private FastFragmentTabHost tabHost;
    private int notchRight;
    private int notchLeft;
    private View borderView;

    @Override
    public boolean registerOrientationEventListener() {
        return true;
    }


    private void initViews() {
        bgImage = findViewById(R.id.ivBg);
        backButton = findViewById(R.id.ivBack);
        titleLayout = findViewById(R.id.llTitle);
        exchangeButton = findViewById(R.id.ivExchange);
        exchangeText = findViewById(R.id.tvExchange);
        // setFlags replaces all of the paint's flags, leaving only underline.
        exchangeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bgImage.setImageResource(R.mipmap.member_bg_mine_coupon_list);
        bgLayout = findViewById(R.id.rlBg);
        borderView = findViewById(R.id.vBorder);
        ShapeBuilder.create().stroke(2f, R.color.member_privilege_adapter_border).radius(20f).build(borderView);


        // Picks the panel's design width from screen height in layout units: heights up to 1980
        // units keep 1800, taller ones use 1980; e.g. with a 1px unit, a 1080px height gives 1800.
        float designWidth = 1800f;
        float phoneHeight = App.getPhoneConf().getHeight();
        float unitf = AutoLayout.getUnitSize();
        if (phoneHeight <= 1980f * unitf) {
            designWidth = 1800f;
        } else {
            designWidth = 1980f;
        }
        LayoutUtil.adapterView4RL(bgLayout, designWidth, 0f);
        bgLayout.setTranslationY(AutoLayout.getUnitSize() * 50);
        initTabs();
    }

    private void initTabs() {
        tabGroup = findViewById(R.id.tabGroup);
        tabHost = findViewById(R.id.fTab);
        tabHost.setup(getApplicationContext(), getSupportFragmentManager(), R.id.flContent);
        // Adds three tabs tagged "0" to "2", each a CouponListFragment given its index as
        // KEY_TYPE; if adding one tab fails, it is logged and the remaining tabs are still added.
        for (int i = 0; i < 3; i++) {
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_TYPE", i);
                TabHost.TabSpec tabSpec = tabHost.newTabSpec(i + "").setIndicator(i + "");
                tabHost.addTab(tabSpec, CouponListFragment.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Group selection drives the tab host by index, so group indices must match tab order 0 to
        // 2.
        tabGroup.setOnTabChange(new MemberTabGroup.OnTabChangeListener() {
            @Override
            public void onTabChanged(int index) {
                tabHost.setCurrentTab(index);
            }
        });
        tabHost.setCurrentTab(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10016 is the request code startRedeemCoupon uses; whatever the result code, the coupon
        // list is reloaded afterwards.
        if (requestCode == 10016) {
            if (resultCode == RedeemCodeWebViewActivity.RESULT_REDEEM_SUCCESS) {

            } else if (resultCode == RedeemCodeWebViewActivity.RESULT_USE_NOW) {
               // Closes this screen too, though the reload below still runs.
               finish();
            }
            CouponManager.INSTANCE.loadVipVoucherList();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_my_coupon_list);
        initViews();
        bindClickListeners();
        EventTracker.trackEvent("优惠券","页面曝光");
    }


    @Override
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        super.onNotchUpdate(left, top, right, bottom);
        if (titleLayout != null) {
            // The notch inset sits on top of the layout's own padding, with the old inset swapped
            // for the new one; e.g. padding 20 with old left 0 and new left 80 becomes 100, and a
            // later left of 0 returns it to 20.
            titleLayout.setPadding(titleLayout.getPaddingLeft() + left - notchLeft,
                    titleLayout.getPaddingTop(),
                    titleLayout.getPaddingRight() + right - notchRight,
                    titleLayout.getPaddingBottom());
        }

        // Kept so the next update can subtract these insets.
        notchRight = right;
        notchLeft = left;
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        exchangeText.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are debounced per view class name: a click within 500 ms of the last one marked
        // under the same key is ignored.
        String key = v.getClass().getCanonicalName();
        if (Once.beenDone(500L, key)) {
            return;
        }
        Once.markDone(key);
        if (v == backButton) {
            finish();
        }
        if (v == exchangeButton || v == exchangeText) {
            EventTracker.trackEvent("兑换优惠券","入口点击");
            if (NetUtil.isNetActive()) {
                RedeemCodeWebViewActivity.startRedeemCoupon(this);
            } else {
                // Offline, a warning screen is shown, and the redeem page opens only when its
                // callback runs.
                WarningActivity.launch(this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        RedeemCodeWebViewActivity.startRedeemCoupon(MyCouponListActivity.this);
                        return null;
                    }
                });
            }
        }
    }
}
