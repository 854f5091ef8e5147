/*
 * Callback with no arguments that signals an action has finished.
 */
package com.jalnoren.plugin.parentcenter.callback;

public interface ActionCallback {

    void onDone();

}
