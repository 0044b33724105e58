package com.brivania.combine;

/**
 * Defers doSwitchAccount on the container until run.
 */
class SwitchAccountTask implements Runnable {
    final FYCombine combine;

    SwitchAccountTask(FYCombine combine) {
        this.combine = combine;
    }

    @Override
    public void run() {
        combine.container.doSwitchAccount();
    }
}
