/*
 * Called by ShutdownDialog after it dismisses on any tap except exit, so the host page can close.
 */
package com.jalnoren.plugin.shutdown.callback;

/**
 * The exit dialog is done (the player stays): its host page may close
 */
public interface OnFinishListener {
    void onFinish();
}
