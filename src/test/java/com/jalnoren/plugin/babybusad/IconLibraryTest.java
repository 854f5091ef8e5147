/*
 * Runs the icon library through two rounds on a simulated WiFi connection. The self-ad server
 * lists a hundred icons and a new app, the app is started, and the test waits until the last icon
 * is on disk and the archive is gone. One icon is then overwritten and NEW_APP's icon is added. A
 * second, direct library load must put NEW_APP into group 1000 and leave the overwritten file
 * untouched.
 */
package com.jalnoren.plugin.babybusad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugin.babybusad.support.IconLibManager;
import com.jalnoren.plugins.pao.BBAdSystemPao;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The icon library on WiFi: a device without it gets the whole library at start; once it is there,
 * a new app's icon comes on its own, and the box shows the new app.
 */
@RunWith(RobolectricTestRunner.class)
public class IconLibraryTest extends SelfAdStart {

    @Test
    public void theWholeLibraryComesFirstThenANewAppsIconAloneAndTheBoxShowsTheApp() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The library is fetched on WiFi, so a connected WiFi network is made active before
        // start() is called.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // This lists a hundred icons, app0 to app99, each with value "1". app99 is the one the
        // wait below looks for.
        for (int i = 0; i < 100; i++) {
            selfAds.putIcon("com.ralbetec.jalnoren.app" + i, "1");
        }
        selfAds.putNewApp(App.get().channel, NEW_APP);

        start();
        File library = new File(C.Path.ICON_PATH);
        File last = new File(library, "com.ralbetec.jalnoren.app99.png");
        // The wait ends when the last icon exists and icon.zip is gone, meaning the archive was
        // unpacked and removed. waitFor gives up quietly after about 30 s, which is why the assert
        // follows.
        waitFor(() -> last.exists() && !new File(library, "icon.zip").exists());
        assertTrue(last.exists());

        // the next start asks again: an icon already there is not fetched again
        File kept = new File(library, "com.ralbetec.jalnoren.app0.png");
        // Writing "kept" into app0 marks it. If the second load fetched app0 again, its bytes
        // would change and the last assert would fail.
        Files.write(kept.toPath(), "kept".getBytes());
        selfAds.putIcon(NEW_APP, "1");
        IconLibManager.getInstance().loadIconLib();
        waitFor(() -> BBAdSystemPao.getADData("1000").contains(NEW_APP));

        assertTrue(BBAdSystemPao.getADData("1000").contains(NEW_APP));
        assertEquals("kept", new String(Files.readAllBytes(kept.toPath())));
    }
}
