/*
 * Drives a single ImageView that shows either an "already owned" badge or a purchase button. The
 * constructor leaves the button null when no Google Play purchase plugin is loaded or the app is
 * the hero package, and every public method then returns without doing anything. show() picks the
 * state from GooglePlayPurchasesPao.isAllow(). Analytics events record whether the network was up
 * at the time.
 */
package com.jalnoren.plugin.magicview.purchase;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 购买按钮
 */
public class PurchaseButton {

    private ImageView button;

    public PurchaseButton(ImageView button) {
        if (GooglePlayPurchasesPao.INSTANCE.getPlugin() == null) {
            return;
        }
        if (isHeroApp()) {
            return;
        }
        // Only reached when both checks pass; this non-null field is what enables the other
        // methods.
        this.button = button;
    }

    private boolean isHeroApp() {
        return TextUtils.equals("com.ralbetec.jalnoren.hero", App.get().getPackageName());
    }

    public void showPurchased() {
        if (button == null) {
            return;
        }
        button.setImageResource(R.drawable.magic_view_purchase_success);
        // Tapping the owned badge only shows a toast and starts no new purchase.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToastShort(UIUtil.getString(R.string.magic_view_purchases_own_tip));
            }
        });
    }

    public void hide() {
        if (button == null) {
            return;
        }
        button.setVisibility(View.INVISIBLE);
    }

    public void showPurchaseButton() {
        if (button == null) {
            return;
        }
        button.setImageResource(R.drawable.magic_view_purchase_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the network check, so clicks made while offline are
                // counted too.
                recordNetEvent("M8167218B_193B_E5EC_D8ED_B7BF60D07C9C");
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastLong(UIUtil.getString(R.string.setting_net));
                    return;
                }
                // Verification opens only when the network is active; otherwise the user gets a
                // toast asking them to set up the network.
                VerifyPao.showVerify(1, 8118, "");
            }
        });

    }

    public void show() {
        if (button == null) {
            return;
        }
        button.setVisibility(View.VISIBLE);
        if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
            showPurchased();
        } else {
            // The impression event fires only in the not-yet-owned branch, each time show() runs.
            recordNetEvent("O3DBCA85E_C36A_299A_F39B_EF714006975E");
            showPurchaseButton();
        }
    }

    private void recordNetEvent(String eventId) {
        String val;
        if (!NetUtil.isNetActive()) {
            val = "无网络";
        } else {
            val = "有网络";
        }
        AiolosAnalytics.get().recordEvent(eventId, val);
    }
}
