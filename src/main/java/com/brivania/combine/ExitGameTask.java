package com.brivania.combine;

/**
 * Defers doExitGame on the value of access$200 until run.
 */
class ExitGameTask implements Runnable {
    final FYCombine combine;

    ExitGameTask(FYCombine combine) {
        this.combine = combine;
    }

    @Override
    public void run() {
        FYCombine.access$200(combine).doExitGame();
    }
}
