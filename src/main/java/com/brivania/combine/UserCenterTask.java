/*
 * Runnable that, when run, passes the stored user center info to the container's doUserCenter;
 * construction does nothing else.
 */
package com.brivania.combine;

import com.brivania.combine.model.FYCombineUserCenterInfo;

class UserCenterTask implements Runnable {
    final FYCombine combine;
    final FYCombineUserCenterInfo info;

    UserCenterTask(FYCombine combine, FYCombineUserCenterInfo info) {
        this.combine = combine;
        this.info = info;
    }

    @Override
    public void run() {
        combine.container.doUserCenter(info);
    }
}
