/*
 * Shows a full-screen shutdown dialog whose kind and content come from the launching Intent.
 * onCreate reads the "kind" and "data" extras and picks a builder: "2" builds an open-url dialog,
 * "3" a super-app dialog, and anything else the default dialog. The JSON in "data" is parsed into
 * a ShutdownBean and copied into an ADMediaBean for the builder; missing data or a null parse
 * falls back to the default dialog. The chosen dialog is stored in a field and shown on the UI
 * thread, and the activity finishes when the dialog reports it is done.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.ShutdownBean;
import com.jalnoren.plugin.shutdown.callback.OnFinishListener;
import com.jalnoren.plugin.shutdown.dialog.SuperAppDialogFactory;
import com.jalnoren.plugin.shutdown.dialog.ShutdownDialog;
import com.jalnoren.plugin.shutdown.dialog.DefaultDialogFactory;
import com.jalnoren.plugin.shutdown.dialog.OpenUrlDialogFactory;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Activity whose only visible content is the shutdown dialog; its own content view is an empty
 * layout.
 */
public class ShutdownActivity extends BaseAppActivity {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw JSON from the "data" extra, set in onCreate before any create method reads it; null when
     * the extra is absent.
     */
    private String shutdownData;

    @Override
    public View initContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initContentView()",
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // An empty RelativeLayout is enough because the dialog draws the visible UI.
        return new RelativeLayout(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)",
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Without a main activity the whole process is killed and no dialog is built or shown.
        if (App.get().mainActivity == null){
            Process.killProcess(Process.myPid());
            return;
        }
        Intent intent = getIntent();
        String hopKind = intent.getStringExtra("kind");
        shutdownData = intent.getStringExtra("data");

        // TextUtils.equals accepts null, so a missing "kind" extra falls through to the default
        // dialog, as does any value other than "2" or "3".
        if (TextUtils.equals(hopKind, "2")){
            dialog = createOpenUrlDialog();
        }else if (TextUtils.equals(hopKind, "3")){
            dialog = createSuperAppDialog();
        }else {
            dialog = createDefaultDialog();
        }
        // Runs only after one of the three branches has assigned dialog, which the posted runnable
        // dereferences.
        showShutdownDialog();
    }

    /**
     * Set once in onCreate and read later by the runnable in showShutdownDialog.
     */
    ShutdownDialog dialog;

    private ShutdownDialog createSuperAppDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()",
                new Class[0], ShutdownDialog.class);
        if (result.isSupported) {
            return (ShutdownDialog) result.result;
        }
        ADMediaBean adMediaBean3 = new ADMediaBean();
        // An empty or null payload falls back to the default dialog; the ADMediaBean built above
        // is then discarded.
        if (TextUtils.isEmpty(shutdownData)) {
            return createDefaultDialog();
        }

        ShutdownBean shutdownBean = new Gson().fromJson(shutdownData, ShutdownBean.class);
        if (shutdownBean == null) {
            return createDefaultDialog();
        }

        // Only image, app key and jump params are copied here; the open-url variant also copies
        // the link and app name.
        adMediaBean3.setLocalImagePath(shutdownBean.getImage());
        adMediaBean3.setAppKey(shutdownBean.getAppKey());
        adMediaBean3.setJumpParams(shutdownBean.getParams());
        adMediaBean3.setSuperApp(true);
        return new SuperAppDialogFactory.SuperAppDialogBuilder(this).build(adMediaBean3);
    }

    private ShutdownDialog createOpenUrlDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()",
                new Class[0], ShutdownDialog.class);
        if (result.isSupported) {
            return (ShutdownDialog) result.result;
        }
        ADMediaBean adMediaBean4 = new ADMediaBean();
        if (TextUtils.isEmpty(shutdownData)) {
            return createDefaultDialog();
        }

        ShutdownBean shutdownBean = new Gson().fromJson(shutdownData, ShutdownBean.class);
        if (shutdownBean == null) {
            return createDefaultDialog();
        }

        // Copies the open URL as the app link, plus the image, key, name and params the super-app
        // variant uses.
        adMediaBean4.setAppLink(shutdownBean.getOpenUrl());
        adMediaBean4.setLocalImagePath(shutdownBean.getImage());
        adMediaBean4.setAppKey(shutdownBean.getAppKey());
        adMediaBean4.setAppName(shutdownBean.getAppName());
        adMediaBean4.setJumpParams(shutdownBean.getParams());
        adMediaBean4.setSuperApp(true);

        return new OpenUrlDialogFactory.OpenUrlDialogBuilder(this).build(adMediaBean4);
    }

    private ShutdownDialog createDefaultDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()",
                new Class[0], ShutdownDialog.class);
        if (result.isSupported) {
            return (ShutdownDialog) result.result;
        }
        // The default dialog gets no payload data, only the super-app flag.
        ADMediaBean adMediaBean5 = new ADMediaBean();
        adMediaBean5.setSuperApp(true);

        return new DefaultDialogFactory.DefaultDialogBuilder(this).build(adMediaBean5);
    }

    private void showShutdownDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], void.class).isSupported) {
            return;
        }
        // Posting to the UI thread keeps dialog.show() on the main thread whatever thread calls
        // this method.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is attached before show(), so the activity is finished whenever the
                // dialog signals completion.
                dialog.setOnFinishListener(new OnFinishListener() {
                    @Override
                    public void onFinish() {
                        finish();
                    }
                });
                dialog.show();
            }
        });
    }

}
