/*
 * Checks that the log service writes a game line to the platform log under tag gsdk_game_log at
 * the requested level, read back through Robolectric's ShadowLog.
 */
package com.bytedance.ttgame.module.log.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {
    @Test
    public void gameLineIsWrittenAtItsLevel() {
        int written = ModuleManager.INSTANCE.getService(ILogService.class).log(ILogService.LogLevel.WARN, "boss spawned");

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("gsdk_game_log");
        // The last item is taken because earlier lines may already be logged under this tag.
        ShadowLog.LogItem item = items.get(items.size() - 1);
        assertEquals(Log.WARN, item.type);
        assertEquals("boss spawned", item.msg);
        assertTrue(written > 0);
    }
}
