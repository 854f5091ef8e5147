/*
 * Background half of playAnimations: starts frame preparation in parallel, waits for the SVGA and
 * for waitShowTime since launch, then posts ShowTask to the manager's handler.
 */
package com.jalnoren.plugin.magicview.companion;

import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.magicview.PluginMagicView;

import java.util.List;

class PlayTask implements Runnable {
    final LittleFriendsManager manager;
    final List                 animations;

    PlayTask(LittleFriendsManager manager, List animations) {
        this.manager = manager;
        this.animations = animations;
    }

    @Override
    public void run() {
        ThreadManager.getInstance().run(new PrepareFramesTask(this));
        if (!LittleFriendsManager.isAnimationReady()) {
            return;
        }
        // Spins with Thread.yield until the launch delay passes, then always sleeps 200 ms more;
        // with waitShowTime 3000, a list requested at launch shows about 3.2 s after it.
        while (System.currentTimeMillis() - PluginMagicView.launchTime < manager.waitShowTime) {
            Thread.yield();
        }
        try {
            Thread.sleep(200);
        } catch (Exception e) {
            e.printStackTrace();
        }

        manager.handler.post(new ShowTask(this));
    }
}
