/*
 * Checks how ModuleManager resolves module APIs. IRocketCnApi resolves to the RocketCn singleton
 * both through getComponent and through getService. getPublicService gives null for an internal
 * service interface and for an interface that no module implements.
 */
package com.bytedance.ttgame.library.module_manager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {
    /** A module API that no module of this build implements. */
    interface IAbsentService extends IModuleApi {
    }

    @Test
    public void theGamesComponentIsTheRocketCnSingleton() {
        assertSame(RocketCn.getInstance(), RocketCn.getInstance().getComponent(IRocketCnApi.class));
        assertSame(RocketCn.getInstance(), ModuleManager.INSTANCE.getService(IRocketCnApi.class));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void internalAndAbsentServicesAreNoComponents() {
        // Held as a raw Class so this interface can be passed to getPublicService; the suppressed
        // warnings above cover that.
        Class internal = IMainInternalService.class;
        assertNull(ModuleManager.INSTANCE.getPublicService(internal));
        assertNull(ModuleManager.INSTANCE.getPublicService(IAbsentService.class));
    }
}
