/*
 * Lets code outside the package build a ShutdownDialog whose third button launches the media's app
 * key with its jump parameters.
 */
package com.jalnoren.plugin.shutdown.dialog;

import android.app.Activity;

import com.jalnoren.bean.ADMediaBean;

/**
 * Builds the exit dialog of kind SUPER_APP for ShutdownActivity
 */
public class SuperAppDialogFactory {

    public static class SuperAppDialogBuilder {
        private final Activity activity;

        public SuperAppDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShutdownDialog build(ADMediaBean mediaBean) {
            return new ShutdownDialog(activity, mediaBean, ShutdownDialog.KIND_SUPER_APP);
        }
    }
}
