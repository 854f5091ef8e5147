/*
 * Plays asset sounds with a new MediaPlayer per call and keeps each one in a SparseArray under an
 * id that starts at 1 and grows. Both methods lock the singleton, so ids and the array change one
 * call at a time. A sound that doesn't loop releases itself when it completes; a looping one stays
 * until stopSound is called. An unknown or already stopped id does nothing.
 */
package com.jalnoren.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.SparseArray;

import com.jalnoren.app.App;

import java.io.IOException;

/**
 * 播放 assets 中的声音；每次播放有一个 id，可按 id 停止
 */
public class MediaPlayerUtil {

    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();

    private final SparseArray<MediaPlayer> players = new SparseArray<>();

    private int nextId;

    public static MediaPlayerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @param assetPath assets 中的路径，如 sound/a.mp3
     * @return 这次播放的 id
     * @throws IOException 没有这个声音或不能播放
     */
    public synchronized int playSound(String assetPath, boolean loop) throws IOException {
        final MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = App.get().getAssets().openFd(assetPath)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
        player.setLooping(loop);
        player.prepare();
        final int id = ++nextId;
        // The player is registered before the completion listener is set and before start, so the
        // completion callback always finds its id.
        players.put(id, player);
        player.setOnCompletionListener(mp -> stopSound(id));
        player.start();
        return id;
    }

    public synchronized void stopSound(int id) {
        MediaPlayer player = players.get(id);
        if (player != null) {
            players.remove(id);
            player.release();
        }
    }
}
