/*
 * Runs under Robolectric with no application override and checks that ModuleManager holds no
 * module named SDK_DebugSystem, the opposite of DebugSystemTest.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertFalse;

import com.ralbetec.jalnoren.base.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The release build: no debug system.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugSystemOffTest {

    @Test
    public void releaseBuildHasNoDebugSystem() {
        assertFalse(ModuleManager.contain("SDK_DebugSystem"));
    }
}
