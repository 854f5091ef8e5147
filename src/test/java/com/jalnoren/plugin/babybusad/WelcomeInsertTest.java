/*
 * Puts a group-28 ad w1 with closeType "1", starts the app and shows the welcome insert. It checks
 * that the view's media bean is w1 and that the local picture holds the server's bytes. The main
 * looper is then advanced in two steps: the insert must still be attached after 2 s and detached
 * after 3.5 s.
 */
package com.jalnoren.plugin.babybusad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.welcomeinsert.widget.WelcomeInsertView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The welcome insert shows the picture of the server's ad and closes as the ad says.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeInsertTest extends SelfAdStart {

    @Test
    public void theWelcomeInsertShowsTheServersPictureAndClosesAfterItsTime() throws Exception {
        // close type "1": by itself after the ad's offDuration (3 seconds on the stand-in)
        selfAds.putItem("28", "ad", "w1", NEW_APP, "1", App.get().packName).addProperty("closeType", "1");

        startAndWaitFor("28");
        WelcomeInsertView view = shownInsert();

        // The bean's local image path points at the file downloaded from the server, whose content
        // must be "picture w1".
        assertEquals("w1", view.getMADMediaBean().getAdID());
        File picture = new File(view.getMADMediaBean().getLocalImagePath());
        assertEquals("picture w1", new String(Files.readAllBytes(picture.toPath())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 2 s is under the 3 s offDuration, so the view is still in its parent.
        assertNotNull(view.getParent());
        // its countdown starts when its window is first laid out, which may be a frame after it was added
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // 2 + 1.5 = 3.5 s in total covers the 3 s time even if the countdown started a frame late.
        assertNull(view.getParent());
    }
}
