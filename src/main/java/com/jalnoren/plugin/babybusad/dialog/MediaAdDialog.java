/*
 * Shows one ADMediaBean as a plain dialog that holds only its locally stored picture. A tap closes
 * the dialog first and then asks the parental gate for group "32". Only a passed gate hands the
 * bean's target fields to AppAdManager; a failed gate does nothing.
 */
package com.jalnoren.plugin.babybusad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.plugins.pao.VerifyPao;

/**
 * The recommend popup (group "32"): the ad's picture; a tap opens its target after the parental
 * gate and closes the popup
 */
public class MediaAdDialog extends Dialog {

    public MediaAdDialog(Activity activity, final ADMediaBean adMediaBean) {
        super(activity);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(BitmapFactory.decodeFile(adMediaBean.getLocalImagePath()));
        image.setOnClickListener(v -> {
            // The dialog is dismissed before the gate opens, so it is gone whatever the gate's
            // outcome and is never reopened.
            dismiss();
            VerifyPao.showVerify(1, 8018, "32", new VerifyListener() {
                @Override
                public void verifySuccessful() {
                    // Each of the two string flags counts as true only when it is exactly "1"; any
                    // other value, null included, gives false.
                    AppAdManager.get().doActionWithParentVerified("32", adMediaBean.getOpenType(), adMediaBean.getAppLink(),
                            adMediaBean.getAdID(), adMediaBean.getIsSystemBrowser(), "", adMediaBean.getMiniProgramPath(),
                            "1".equals(adMediaBean.getWebIsLandscape()), "1".equals(adMediaBean.getWebIsShareEntrance()));
                }

                @Override
                public void verifyFailure(boolean flag) {
                }
            });
        });
        setContentView(image);
    }
}
