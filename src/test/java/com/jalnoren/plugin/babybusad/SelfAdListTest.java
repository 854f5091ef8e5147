/*
 * Puts two group-4 corner items on the self-ad server, one for the package SelfAdStart installs
 * and one for NEW_APP. It starts the app and waits until group 4 holds NEW_APP, then checks that
 * the server was asked for group 4. The corner data must keep NEW_APP and drop the installed app.
 */
package com.jalnoren.plugin.babybusad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.BBAdSystemPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * At start the self-ad lists come from the server; the corner of the welcome page leaves out an installed app.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfAdListTest extends SelfAdStart {

    @Test
    public void theListsLoadAtStartAndTheCornerLeavesOutAnInstalledApp() throws Exception {
        selfAds.putItem("4", "common", "c1", INSTALLED, "1", App.get().packName);
        selfAds.putItem("4", "common", "c2", NEW_APP, "1", App.get().packName);

        start();
        waitFor(() -> BBAdSystemPao.getADData("4").contains(NEW_APP));

        assertTrue(selfAds.askedGroups.contains("4"));
        String corner = BBAdSystemPao.getADData("4");
        // The corner string doubles as the assert message, so a failure prints the data.
        assertTrue(corner, corner.contains(NEW_APP));
        assertFalse(corner, corner.contains(INSTALLED));
    }
}
