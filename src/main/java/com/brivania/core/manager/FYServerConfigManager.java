/*
 * Singleton made on first use; doInit only hands the work to FYServerTime's shared instance.
 */
package com.brivania.core.manager;

import com.brivania.core.utils.FYServerTime;

public class FYServerConfigManager {
    private static FYServerConfigManager instance;

    public static FYServerConfigManager getInstance() {
        if (instance == null) {
            instance = new FYServerConfigManager();
        }
        return instance;
    }

    /**
     * Syncs the clock with the FY server's.
     */
    public void doInit() {
        FYServerTime.getInstance().setServerTime();
    }
}
