package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The release build: no debug system, and what plugins add to it is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugSystemOffTest {

    @Test
    public void releaseBuildHasNoDebugSystem() {
        assertFalse(ModuleManager.contain("SDK_DebugSystem"));
        DebugSystemManager.getInstance().addController(new ControllerModule("x"));
        assertTrue(DebugSystemConfig.INSTANCE.getControllers().isEmpty());
    }
}
