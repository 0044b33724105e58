// Stand-in for the network library's retrofit fork: an HTTP response with its decoded body.
package com.bytedance.retrofit2;

public class SsResponse<T> {
    private final T body;

    SsResponse(T body) {
        this.body = body;
    }

    /** The decoded JSON body, or null when the server answered with a non-2xx status. */
    public T body() {
        return body;
    }
}
