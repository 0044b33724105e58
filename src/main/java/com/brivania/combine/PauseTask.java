package com.brivania.combine;

/**
 * Defers doPause on the container until run.
 */
class PauseTask implements Runnable {
    final FYCombine combine;

    PauseTask(FYCombine combine) {
        this.combine = combine;
    }

    @Override
    public void run() {
        combine.container.doPause();
    }
}
