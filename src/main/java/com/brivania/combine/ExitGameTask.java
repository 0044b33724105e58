package com.brivania.combine;

/**
 * Defers doExitGame on the container until run.
 */
class ExitGameTask implements Runnable {
    final FYCombine combine;

    ExitGameTask(FYCombine combine) {
        this.combine = combine;
    }

    @Override
    public void run() {
        combine.container.doExitGame();
    }
}
