/*
 * Runnable that, when run, passes the stored info map unchanged to the container's doCollectInfo;
 * construction does nothing else.
 */
package com.brivania.combine;

import java.util.Map;

class CollectInfoTask implements Runnable {
    final FYCombine combine;
    final Map info;

    CollectInfoTask(FYCombine combine, Map info) {
        this.combine = combine;
        this.info = info;
    }

    @Override
    public void run() {
        combine.container.doCollectInfo(info);
    }
}
