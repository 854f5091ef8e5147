/*
 * Prepares sprite frames for a PlayTask's list through initSpriteFramesKeepOld while that task
 * waits.
 */
package com.jalnoren.plugin.magicview.companion;

class PrepareFramesTask implements Runnable {
    final PlayTask playTask;

    PrepareFramesTask(PlayTask playTask) {
        this.playTask = playTask;
    }

    @Override
    public void run() {
        playTask.manager.initSpriteFramesKeepOld(playTask.animations);
    }
}
