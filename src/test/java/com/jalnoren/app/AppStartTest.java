/*
 * Confirms that the Robolectric application creates App and registers the log module with
 * ModuleManager, and that LogUtil.e writes an error-level line carrying its tag and message to
 * Android's log.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appRegistersTheLogModuleAndALogLineReachesIt() {
        assertNotNull(App.get());
        assertTrue(ModuleManager.contain(LogUtil.MODULE_NAME));
        LogUtil.e("AppStartTest", "hello");
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Tag and message are matched by contains, not equality, so a prefixed tag or message
            // still counts.
            found |= item.type == Log.ERROR && item.tag.contains("AppStartTest") && item.msg.contains("hello");
        }
        assertTrue(found);
    }
}
