/*
 * Controls the welcome page's parent button. The button starts hidden and, on notch screens, is
 * shifted by the notch size. A touch listener enlarges it while pressed. On release it opens
 * either the privacy agreement or parent-center verification. show() obeys the welcome switch and
 * logs an impression.
 */
package com.jalnoren.plugin.magicview.welcome;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugin.magicview.common.MagicViewSwitch;
import com.jalnoren.plugin.magicview.common.MagicViewUtils;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NotchScreenUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 欢迎页按钮
 */
public class WelcomeButton {

    private ImageView button;
    private Context   context;

    public WelcomeButton(ImageView button) {
        this.button = button;
        this.button.setVisibility(View.GONE);
        this.context = button.getContext();
        setupTouchListener();
        // Notch mode 2 puts the notch size in the fifth offset argument and mode 1 in the fourth.
        // Other modes, and screens without a notch, leave the layout untouched.
        if (NotchScreenUtil.hasNotch(context)) {
            if (MagicViewUtils.getNotchMode() == 2) {
                LayoutUtil.adapterView4RL(button, 0, 0, 0, 0,
                        NotchScreenUtil.getNotchUnitSize(context), 0);
            } else if (MagicViewUtils.getNotchMode() == 1) {
                LayoutUtil.adapterView4RL(button, 0, 0, 0,
                        NotchScreenUtil.getNotchUnitSize(context), 0, 0);
            }
        }
    }

    private void setupTouchListener() {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setScaleX(1.1f);
                    view.setScaleY(1.1f);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    // Channels that need the pre-install agreement show the privacy page in the
                    // current orientation instead of going to the parent center.
                    if (ChannelUtil.showPreInstallAgreement()) {
                        if (App.get().isScreenVertical) {
                            WebAgreementManager.toPrivacyAgreementV(App.get().getCurAct());
                        } else {
                            WebAgreementManager.toPrivacyAgreementH(App.get().getCurAct());
                        }
                    } else {
                        BBAdSystemPao.requestParentCenterAd();
                        // Orientation is passed as 1 for vertical and 2 for horizontal.
                        VerifyPao.showVerifyForMain(2, 8404, "家长中心", App.get().isScreenVertical ? 1 : 2);
                    }
                    // The click event is sent from both branches.
                    UmengAnalytics.get().sendEventWithMap("22A85E02FCB8911F432EBF38FE4227C0", "欢迎页面", MagicViewUtils.getAnalyticsParams());
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                }
                // Consuming every event means the view's own click handling never runs; this
                // listener is the only action path.
                return true;
            }
        });
    }

    public void show() {
        // With the welcome switch off, show() hides the button and sends no impression event.
        if (!MagicViewSwitch.isWelcomeEnabled()) {
            hide();
            return;
        }
        button.setVisibility(View.VISIBLE);
        UmengAnalytics.get().sendEventWithMap("723EAF9CB939EC29E99B02742C3FD6B5", "欢迎页面", MagicViewUtils.getAnalyticsParams());
    }

    public void hide() {
        button.setVisibility(View.GONE);
    }
}
