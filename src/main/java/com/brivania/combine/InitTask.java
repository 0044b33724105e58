/*
 * Runnable that, when run, calls the container's doInit with the stored init info; construction
 * does nothing else.
 */
package com.brivania.combine;

import com.brivania.combine.model.FYCombineInitInfo;

class InitTask implements Runnable {
    final FYCombine combine;
    final FYCombineInitInfo info;

    InitTask(FYCombine combine, FYCombineInitInfo info) {
        this.combine = combine;
        this.info = info;
    }

    @Override
    public void run() {
        combine.container.doInit(info);
    }
}
