package com.brivania.combine;

/**
 * Defers doPause on the value of access$200 until run.
 */
class PauseTask implements Runnable {
    final FYCombine combine;

    PauseTask(FYCombine combine) {
        this.combine = combine;
    }

    @Override
    public void run() {
        FYCombine.access$200(combine).doPause();
    }
}
