/*
 * Adapts the typed callback interface to one bridge receiver: each of the nine methods makes
 * exactly one synchronous call to callback.callback with a fixed event name and the response's
 * toJSON text, and nothing is traced or filtered on the way. Each response is used without a null
 * check, so every typed callback must be given a non-null response.
 */
package com.brivania.combine;

import com.brivania.combine.model.FYCombineResponse;

/**
 * Turns each typed callback into one bridge call with an event name and the response JSON, so one
 * string-based callback serves every event. The names match those the relay passes to callbackLog,
 * except pause, which uses FYCombinePausePageCallback.
 */
class BridgeCallbackAdapter implements FYCombine.FYCombineCallback {
    final FYCombine combine;
    /**
     * Bridge receiver that gets every event; it must be non-null before the first event arrives,
     * since each method calls it unconditionally.
     */
    final FYCombine.FYCombineBridgeCallback callback;

    BridgeCallbackAdapter(FYCombine combine, FYCombine.FYCombineBridgeCallback callback) {
        this.combine = combine;
        this.callback = callback;
    }

    @Override
    public void initCallback(FYCombineResponse fyCombineResponse) {
        // toJSON goes through as is, with no clearNull wrap like the one the relay applies for its
        // log record, so the bridge sees exactly what toJSON returns.
        callback.callback("FYCombineInitCallback", fyCombineResponse.toJSON());
    }

    @Override
    public void loginCallback(FYCombineResponse fyCombineResponse) {
        callback.callback("FYCombineLoginCallback", fyCombineResponse.toJSON());
    }

    @Override
    public void logoutCallback(FYCombineResponse fyCombineResponse) {
        callback.callback("FYCombineLogoutCallback", fyCombineResponse.toJSON());
    }

    @Override
    public void payCallback(FYCombineResponse fyCombineResponse) {
        callback.callback("FYCombinePayCallback", fyCombineResponse.toJSON());
    }

    @Override
    public void pausePageCallback(FYCombineResponse fyCombineResponse) {
        callback.callback("FYCombinePausePageCallback", fyCombineResponse.toJSON());
    }

    @Override
    public void exitGameCallback(FYCombineResponse fyCombineResponse) {
        callback.callback("FYCombineExitGameCallback", fyCombineResponse.toJSON());
    }

    @Override
    public void realNameCallback(FYCombineResponse fyCombineResponse) {
        callback.callback("FYCombineRealNameCallback", fyCombineResponse.toJSON());
    }

    @Override
    public void queryLocalProductsCallback(FYCombineResponse fyCombineResponse) {
        callback.callback("FYCombineQueryLocalProductsCallback", fyCombineResponse.toJSON());
    }

    @Override
    public void bindCallback(FYCombineResponse fyCombineResponse) {
        callback.callback("FYCombineBindCallback", fyCombineResponse.toJSON());
    }
}
