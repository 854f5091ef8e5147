/*
 * Runs on the manager's handler to put a PlayTask's list on screen. It stops without the SVGA
 * entity or when skipNextShow is set; otherwise it attaches the entity, applies the switch's
 * visibility, then either appends to the queue or restarts it.
 */
package com.jalnoren.plugin.magicview.companion;

import android.text.TextUtils;
import android.view.View;

import com.jalnoren.plugin.magicview.common.MagicViewSwitch;

class ShowTask implements Runnable {
    final PlayTask playTask;

    ShowTask(PlayTask playTask) {
        this.playTask = playTask;
    }

    @Override
    public void run() {
        LittleFriendsManager manager = playTask.manager;
        if (manager.videoEntity == null) {
            return;
        }

        // skipNextShow cancels exactly one show and is cleared here.
        if (manager.skipNextShow) {
            manager.skipNextShow = false;
            return;
        }
        if (manager.svgaImageView.getDrawable() == null) {
            manager.svgaImageView.setVideoItem(manager.videoEntity);
        }
        if (MagicViewSwitch.isOpen()) {
            manager.container.setVisibility(View.VISIBLE);
        } else {
            manager.container.setVisibility(View.GONE);
        }
        // With restartRequested set, current playback, sounds and queue are dropped, the new
        // list's first segment starts at once and the flag is cleared. Without it, the list is
        // only appended and onStep reaches it after the segments already queued.
        if (manager.restartRequested) {
            if (manager.svgaImageView != null) {
                manager.stopAllSounds();
            }
            manager.svgaImageView.stopAnimation();
            manager.animationQueue.clear();
        }

        manager.animationQueue.addAll(playTask.animations);

        if (manager.restartRequested) {
            manager.currentAnimation = manager.animationQueue.poll();
            if (manager.currentAnimation == null) {
                return;
            }
            manager.svgaImageView.stepToFrame(manager.currentAnimation.startFrame, true);
            if (!TextUtils.isEmpty(manager.currentAnimation.getSoundName())) {
                manager.playSound2(manager.currentAnimation.getSoundName());
            }
            manager.restartRequested = false;
        }
        manager.initSpriteFrames();

    }
}
