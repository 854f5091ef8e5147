/*
 * Drives the audio routes through openProtocol and checks with Robolectric's shadows that
 * recording starts from the microphone into the given file, that stop releases it, and that
 * playback of that file starts and is released.
 */
package com.jalnoren.bbmodule.system.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonParser;
import com.jalnoren.app.App;
import com.jalnoren.stubserver.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AudioDeviceTest {

    @Rule
    public LocalServer local = new LocalServer();

    private static String route(String action) {
        // Returns only the answer's data text; the route's code is not checked here, so failures
        // show up in the later asserts.
        return JsonParser.parseString(PlatformSystem.openProtocol("jalnoren://audiodevice/" + action, "1"))
                .getAsJsonObject().get("data").getAsString();
    }

    @Test
    public void theRecordingRoutesRecordFromTheMicrophoneAndPlayTheRecordingBack() {
        // Every media source gets a 2000 ms duration and no preparation delay, so playback can
        // start at once in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Granted first, because canRecord is asked right after.
        shadowOf(App.get()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String path = new File(App.get().getFilesDir(), "voice/take1.m4a").getAbsolutePath();
        assertEquals("true", route("canRecord"));

        route("startRecord?{\"path\":\"" + path + "\",\"tempo\":1}");
        ShadowMediaRecorder recorder = shadowOf(PlatformSystem.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(path, recorder.getOutputPath());
        assertEquals(android.media.MediaRecorder.AudioSource.MIC, recorder.getAudioSource());

        route("stopRecord");
        // stopRecord both releases the recorder and clears the static field, which is checked
        // through the shadow taken before the stop.
        assertNull(PlatformSystem.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());

        route("playRecord?{\"path\":\"" + path + "\"}");
        assertTrue(PlatformSystem.recordPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(path), shadowOf(PlatformSystem.recordPlayer).getDataSource());
        route("stopPlayRecord");
        assertNull(PlatformSystem.recordPlayer);
    }
}
