package com.brivania.combine;

/**
 * Defers doLogout on the container until run.
 */
class LogoutTask implements Runnable {
    final FYCombine combine;

    LogoutTask(FYCombine combine) {
        this.combine = combine;
    }

    @Override
    public void run() {
        combine.container.doLogout();
    }
}
