package com.brivania.combine;

/**
 * Defers doSwitchAccount on the value of access$200 until run.
 */
class SwitchAccountTask implements Runnable {
    final FYCombine combine;

    SwitchAccountTask(FYCombine combine) {
        this.combine = combine;
    }

    @Override
    public void run() {
        FYCombine.access$200(combine).doSwitchAccount();
    }
}
