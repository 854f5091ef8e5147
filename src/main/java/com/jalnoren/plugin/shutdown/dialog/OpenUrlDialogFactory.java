/*
 * Lets code outside the package build a ShutdownDialog whose third button opens the media's app
 * link in the browser.
 */
package com.jalnoren.plugin.shutdown.dialog;

import android.app.Activity;

import com.jalnoren.bean.ADMediaBean;

/**
 * Builds the exit dialog of kind OPEN_URL for ShutdownActivity
 */
public class OpenUrlDialogFactory {

    public static class OpenUrlDialogBuilder {
        private final Activity activity;

        public OpenUrlDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShutdownDialog build(ADMediaBean mediaBean) {
            return new ShutdownDialog(activity, mediaBean, ShutdownDialog.KIND_OPEN_URL);
        }
    }
}
