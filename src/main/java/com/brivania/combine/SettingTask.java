/*
 * Runnable that, when run, calls the container's doSetting with the flag fixed at construction.
 */
package com.brivania.combine;

class SettingTask implements Runnable {
    final FYCombine combine;
    final boolean enabled;

    SettingTask(FYCombine combine, boolean enabled) {
        this.combine = combine;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        combine.container.doSetting(enabled);
    }
}
