package com.brivania.combine;

/**
 * Defers doLogout on the value of access$200 until run.
 */
class LogoutTask implements Runnable {
    final FYCombine combine;

    LogoutTask(FYCombine combine) {
        this.combine = combine;
    }

    @Override
    public void run() {
        FYCombine.access$200(combine).doLogout();
    }
}
