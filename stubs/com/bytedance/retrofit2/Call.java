// Stand-in for the network library's retrofit fork: one prepared HTTP request of an API interface.
package com.bytedance.retrofit2;

import java.io.IOException;

public interface Call<T> {
    /** Sends the request on the calling thread and waits for the response. */
    SsResponse<T> execute() throws IOException;

    /** Sends the request in the background; the callback runs on the main thread. */
    void enqueue(Callback<T> callback);
}
