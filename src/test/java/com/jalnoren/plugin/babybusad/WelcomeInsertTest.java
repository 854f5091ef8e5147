package com.jalnoren.plugin.babybusad;

import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;
import com.jalnoren.plugin.welcomeinsert.widget.WelcomeInsertView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The welcome insert shows the picture of the server's ad.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeInsertTest extends SelfAdStart {

    @Test
    public void theWelcomeInsertShowsTheServersPicture() throws Exception {
        selfAds.putItem("28", "ad", "w1", NEW_APP, "1", App.get().packName);

        startAndWaitFor("28");
        WelcomeInsertView view = shownInsert();

        assertEquals("w1", view.getMADMediaBean().getAdID());
        File picture = new File(view.getMADMediaBean().getLocalImagePath());
        assertEquals("picture w1", new String(Files.readAllBytes(picture.toPath())));
    }
}
