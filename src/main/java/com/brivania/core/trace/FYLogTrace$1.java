package com.brivania.core.trace;

import com.brivania.core.queue.FYRequestQueue;
import com.brivania.core.queue.FYRequestQueueTask;

import java.util.Map;

class FYLogTrace$1 implements FYRequestQueue.FYRequestQueueListener {
    final FYLogTrace this$0;

    FYLogTrace$1(FYLogTrace trace) {
        this.this$0 = trace;
    }

    /**
     * Responses are ignored. Retrying and removal stay with the queue itself.
     */
    @Override
    public void response(boolean isSuccess, String response, Map map, FYRequestQueueTask task) {
    }
}
