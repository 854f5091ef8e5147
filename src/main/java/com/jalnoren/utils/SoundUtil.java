/*
 * Hands effect resources to SoundPlayer's shared instance, with the Application as context, and
 * stops it on release; the singleton itself holds no state.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.verify.utils.SoundPlayer;

/**
 * 音效：一次一个，交给 {@link SoundPlayer}
 */
public class SoundUtil {
    private static final SoundUtil INSTANCE = new SoundUtil();

    public static SoundUtil get() {
        return INSTANCE;
    }

    public void playEffect(int resId) {
        SoundPlayer.getInstance().playSound(resId, App.get());
    }

    public void releaseEffect() {
        SoundPlayer.getInstance().stop();
    }
}
