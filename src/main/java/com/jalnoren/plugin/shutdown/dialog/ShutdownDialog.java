/*
 * Shows the exit choices and decides what each tap does. The kind set at construction fixes
 * whether the third button shows and what it opens. Because the dialog is not cancelable, back
 * cannot close it, and one of the buttons has to. Every tap except exit dismisses the dialog and
 * then notifies the listener, if one is set.
 */
package com.jalnoren.plugin.shutdown.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.callback.OnFinishListener;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;

/**
 * The exit dialog: "exit" ends the app, "stay" closes the dialog; a dialog with an app or a link
 * (the factories' kinds) offers it as a third choice, which opens it and closes the dialog.
 */
public class ShutdownDialog extends Dialog implements View.OnClickListener {
    private final ADMediaBean mediaBean;
    private final int kind;
    private OnFinishListener onFinishListener;

    static final int KIND_DEFAULT = 0;
    static final int KIND_OPEN_URL = 2;
    static final int KIND_SUPER_APP = 3;

    ShutdownDialog(Activity activity, ADMediaBean mediaBean, int kind) {
        super(activity);
        this.mediaBean = mediaBean;
        this.kind = kind;
        setContentView(R.layout.dialog_shutdown);
        setCancelable(false);
        findViewById(R.id.tv_exit).setOnClickListener(this);
        findViewById(R.id.tv_exit_cancel).setOnClickListener(this);
        TextView open = findViewById(R.id.tv_play);
        open.setOnClickListener(this);
        // Only DEFAULT hides the third button. A non-empty app name replaces the button's layout
        // text.
        open.setVisibility(kind == KIND_DEFAULT ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mediaBean.getAppName())) {
            open.setText(mediaBean.getAppName());
        }
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_exit) {
            dismiss();
            // Exit returns before the listener is called, so the host is not told to close; the
            // app ends instead.
            App.get().exitImmediately();
            return;
        }
        if (id == R.id.tv_play) {
            if (kind == KIND_OPEN_URL) {
                PlatformSystem.openBrowser(mediaBean.getAppLink());
            } else {
                ApkUtil.launchSuperAppWithParams(mediaBean.getAppKey(), mediaBean.getJumpParams());
            }
        }
        dismiss();
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }
}
