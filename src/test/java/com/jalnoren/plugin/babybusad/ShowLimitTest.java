/*
 * Starts the app and waits for the welcome_re_state switch to be stored. It then gives INSTALLED
 * an icon file and a run entry in the ad list cache so the app can appear in the corner. Each read
 * of group 4 counts as a showing: the first three reads contain INSTALLED and the fourth does not.
 */
package com.jalnoren.plugin.babybusad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.C;
import com.jalnoren.plugin.babybusad.cache.AdListCache;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.SpUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An app of the maker leaves the corner once it has been shown its count of times.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowLimitTest extends SelfAdStart {

    @Test
    public void anAppLeavesTheCornerAfterItsShowCount() throws Exception {
        start();
        // The cache is only seeded after the switch value "1" has been saved.
        waitFor(() -> "1".equals(SpUtil.getString("welcome_re_state", "")));
        // an installed app of the maker that ran lately, with its icon from the icon library
        File icon = new File(C.Path.ICON_PATH, INSTALLED + ".png");
        icon.getParentFile().mkdirs();
        Files.write(icon.toPath(), new byte[]{1});
        // RUN_APP_ENJOY gets a one-element JSON list naming INSTALLED with time "1".
        AdListCache.getInstance().saveElistEntry("RUN_APP_ENJOY", "[{\"appKey\":\"" + INSTALLED + "\",\"time\":\"1\"}]");

        // Three reads must each include the app; the read after them, past its count, must leave
        // it out.
        for (int shown = 0; shown < 3; shown++) {
            assertTrue(BBAdSystemPao.getADData("4").contains(INSTALLED));
        }
        assertFalse(BBAdSystemPao.getADData("4").contains(INSTALLED));
    }
}
