/*
 * Wires a click handler onto the user-agreement view. In portrait it opens the international
 * agreement page after a short delay; otherwise it starts a verification flow. The constructor
 * does nothing when the agreement plugin is absent, so agreementView stays null, no listener is
 * set, and showView and hideView do nothing. Each method first offers the call to a Robust hot
 * patch and returns early if the patch handles it.
 */
package com.jalnoren.plugin.magicview.agreement;

import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.PluginUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * @description 用户协议文本点击事件处理
 */
public class AgreementViewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null whenever the agreement plugin was missing at construction time.
     */
    private View agreementView;

    public AgreementViewHelper(View agreementView) {
        if (PluginUtil.INSTANCE.getPlugin(AppModuleName.Agreement) == null) {
            return;
        }

        this.agreementView = agreementView;
        agreementView.setOnClickListener(v -> onViewClicked(v));
    }

    /**
     * 点击事件处理，竖屏时展示国际版协议页面，否则先弹出验证
     */
    private void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "do(View)", new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        if (App.get().isScreenVertical) {
            showAgreementDelayed();
        } else {
            // Landscape path: the agreement page is not opened here; only the verification dialog
            // is requested.
            VerifyPao.showVerify(1, 8121, "");
        }
    }

    /**
     * 展示国际版用户协议界面
     */
    private static void showInternationalAgreement() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "new()", new Class[0], void.class).isSupported) {
            return;
        }
        WebAgreementManager.showInternationalAgreement(App.get().mainActivity);
    }

    public void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], void.class).isSupported) {
            return;
        }
        if (agreementView == null) {
            return;
        }

        agreementView.setVisibility(View.INVISIBLE);
    }

    public void showView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], void.class).isSupported) {
            return;
        }
        if (agreementView == null) {
            return;
        }

        agreementView.setVisibility(View.VISIBLE);
    }

    public void showAgreementDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
            return;
        }
        // Posts the page opening to run 40 ms later through HandlerUtil instead of opening it
        // inline. The main activity it opens on is read from App only when the task runs.
        HandlerUtil.postTaskDelay(() -> showInternationalAgreement(), 40L);
    }
}
