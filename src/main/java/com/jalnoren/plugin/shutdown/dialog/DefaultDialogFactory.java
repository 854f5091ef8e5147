/*
 * Wraps the package-private ShutdownDialog constructor so that code outside the package can build
 * a dialog of the default kind, whose third button is hidden.
 */
package com.jalnoren.plugin.shutdown.dialog;

import android.app.Activity;

import com.jalnoren.bean.ADMediaBean;

/**
 * Builds the exit dialog of kind DEFAULT for ShutdownActivity
 */
public class DefaultDialogFactory {

    public static class DefaultDialogBuilder {
        private final Activity activity;

        public DefaultDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShutdownDialog build(ADMediaBean mediaBean) {
            return new ShutdownDialog(activity, mediaBean, ShutdownDialog.KIND_DEFAULT);
        }
    }
}
