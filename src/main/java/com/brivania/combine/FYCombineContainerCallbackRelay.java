/*
 * Receives each result from the container, reports a trace for the events that have one, records
 * it through combine.callbackLog and passes it to the game's callback. Login differs in flow: a
 * successful container login is not passed on directly but is first checked with a server request
 * through combine.volley. Only the parsed result of that check, possibly replaced by the
 * container's handleLoginResponse, reaches the game, followed by checkLoginCallback on the
 * container. Trace extras share a leading code: 0 for success, 2 for one special status (10002 in
 * login, 11003 in pay) and 1, often with details, for other failures.
 */
package com.brivania.combine;

import com.brivania.combine.request.LoginCheckRequest;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;

import java.util.Map;

/**
 * Relays each container result to the game. Most methods record a trace, pass the event name and
 * JSON through callbackLog, and then hand the response to the callback. That value may
 * be null, so every hand-off checks it first.
 */
class FYCombineContainerCallbackRelay implements FYCombine.FYCombineContainerCallback {
    /**
     * Owner whose container, volley, callback and callbackLog the methods use; callback is read
     * anew at each event, so setting it later takes effect from the next event.
     */
    final FYCombine combine;

    FYCombineContainerCallbackRelay(FYCombine combine) {
        this.combine = combine;
    }

    @Override
    public void initCallback(FYCombineResponse fyCombineResponse) {
        // The init trace is reported before callbackLog and the hand-off, so it is sent even if
        // the receiver throws.
        FYLogTraceInfo initCallbackTrace = new FYLogTraceInfo();
        initCallbackTrace.setProjectVersion("3.3.21");
        initCallbackTrace.setProject("combine");
        initCallbackTrace.setLevel("1");
        initCallbackTrace.setDesc("init_callback");

        if (fyCombineResponse.getStatus() == 0) {
            initCallbackTrace.setExtra("0");
        } else {
            // The failure extra is "1," plus the message; for example a nonzero status with
            // message "m" gives "1,m".
            initCallbackTrace.setExtra("1," + FYStringUtils.clearNull(fyCombineResponse.getMessage()));
        }
        initCallbackTrace.setId("10004");
        FYLogTrace.getInstance().report(initCallbackTrace);

        // The callbackLog record is made whether or not a receiver is set; only the hand-off below
        // is skipped.
        combine.callbackLog("FYCombineInitCallback",
                FYStringUtils.clearNull(fyCombineResponse.toJSON()),
                fyCombineResponse.getMessage(), fyCombineResponse.getMessage());
        if (combine.callback != null) {
            combine.callback.initCallback(fyCombineResponse);
        }
    }

    @Override
    public void loginCallback(final FYCombineResponse loginResp) {

        FYLogTraceInfo loginCallbackTrace = new FYLogTraceInfo();
        loginCallbackTrace.setId("10003");
        loginCallbackTrace.setLevel("1");
        loginCallbackTrace.setProject("combine");
        loginCallbackTrace.setProjectVersion("3.3.21");
        loginCallbackTrace.setDesc("login_callback");

        // A null result is turned into a failure response with status 10001, so the game still
        // gets one login callback; the method returns before any server check.
        if (loginResp == null) {
            FYCombineResponse loginFalseResp = new FYCombineResponse();
            loginFalseResp.setStatus(10001);
            loginFalseResp.setMessage("loginResp null");

            combine.callbackLog("FYCombineLoginCallback",
                    FYStringUtils.clearNull(loginFalseResp.toJSON()),
                    loginFalseResp.getMessage(),
                    String.valueOf(loginFalseResp.getMessage()));
            if (combine.callback != null) {
                combine.callback.loginCallback(loginFalseResp);
            }

            loginCallbackTrace.setExtra("1," + FYStringUtils.clearNull(loginFalseResp.getMessage()));
            FYLogTrace.getInstance().report(loginCallbackTrace);
            return;
        }

        // Only status 0 triggers the server check; every other status, 10002 included, goes to the
        // game unchanged in the else branch below.
        if (loginResp.getStatus() == 0) {
            final LoginCheckRequest helper = new LoginCheckRequest();
            String url = helper.getUrl();
            // Extra parameters from the container go into the check request along with the
            // container's result.
            Map params = helper.buildParams(loginResp, combine.container.getLoginSpecialParams());
            // The reply arrives later in onResponse, and the game hears nothing until then; on
            // this path the login trace is built and reported inside onResponse, once the server
            // result is known.
            combine.volley.request(url, params, new FYVolley.FYVolleyResponse() {
                @Override
                public void onResponse(boolean success, String data, Map headers) {
                    // helper and loginResp are declared final so this anonymous callback can read
                    // them; the parser gets the container's original response along with the raw
                    // reply.
                    final FYCombineResponse loginResponse = helper.parseResponse(success, data, loginResp);
                    // Everything in this block, handleLoginResponse and checkLoginCallback
                    // included, runs only when a game callback is set; with none, the server
                    // result is only traced.
                    if (combine.callback != null) {
                        FYCombineResponse respHandled = combine.container.handleLoginResponse(loginResponse);
                        // When handleLoginResponse returns null, the unmodified parsed response is
                        // used in its place; on both paths the game callback runs before
                        // checkLoginCallback.
                        if (respHandled != null) {
                            combine.callbackLog("FYCombineLoginCallback",
                                    FYStringUtils.clearNull(respHandled.toJSON()),
                                    respHandled.getMessage(),
                                    String.valueOf(respHandled.getMessage()));
                            combine.callback.loginCallback(respHandled);
                            combine.container.checkLoginCallback(respHandled);
                        } else {
                            combine.callbackLog("FYCombineLoginCallback",
                                    loginResponse.toJSON(),
                                    loginResponse.getMessage(),
                                    String.valueOf(loginResponse.getMessage()));
                            combine.callback.loginCallback(loginResponse);
                            combine.container.checkLoginCallback(loginResponse);
                        }
                    }

                    FYLogTraceInfo loginCallbackTrace = new FYLogTraceInfo();
                    loginCallbackTrace.setId("10003");
                    loginCallbackTrace.setLevel("1");
                    loginCallbackTrace.setProject("combine");
                    loginCallbackTrace.setProjectVersion("3.3.21");
                    loginCallbackTrace.setDesc("login_callback");
                    // The trace uses the parsed server result, not respHandled, so changes made by
                    // handleLoginResponse don't show in it; for example status 10002 gives extra
                    // "2".
                    if (loginResponse.getStatus() == 0) {
                        loginCallbackTrace.setExtra("0");
                    } else if (loginResponse.getStatus() == 10002) {
                        loginCallbackTrace.setExtra("2");
                    } else {
                        loginCallbackTrace.setExtra("1," + FYStringUtils.clearNull(loginResponse.getMessage()));
                    }
                    // The open id is read from the FYCombineUser singleton after the callbacks
                    // above have run.
                    loginCallbackTrace.setOpenId(FYCombineUser.getInstance().getOpenId());
                    FYLogTrace.getInstance().report(loginCallbackTrace);
                }
            });
        } else {
            combine.callbackLog("FYCombineLoginCallback",
                    FYStringUtils.clearNull(loginResp.toJSON()),
                    loginResp.getMessage(),
                    String.valueOf(loginResp.getMessage()));
            if (combine.callback != null) {
                combine.callback.loginCallback(loginResp);
            }
            // This trace carries no open id, unlike the one on the server-checked path.
            if (loginResp.getStatus() == 10002) {
                loginCallbackTrace.setExtra("2");
            } else {
                loginCallbackTrace.setExtra("1," + FYStringUtils.clearNull(loginResp.getMessage()));
            }
            FYLogTrace.getInstance().report(loginCallbackTrace);
        }
    }

    @Override
    public void logoutCallback(FYCombineResponse fyCombineResponse) {
        // Logout has no trace; like exit and real name, it is only logged and passed on.
        combine.callbackLog("FYCombineLogoutCallback",
                FYStringUtils.clearNull(fyCombineResponse.toJSON()),
                fyCombineResponse.getMessage(), String.valueOf(fyCombineResponse.getMessage()));
        if (combine.callback != null) {
            combine.callback.logoutCallback(fyCombineResponse);
        }
    }

    @Override
    public void payCallback(FYCombineResponse fyCombineResponse) {
        // String.valueOf yields the text "null" when order_id is absent, so clearNull below always
        // receives a non-null string.
        String orderId = String.valueOf(fyCombineResponse.getDataValue("order_id"));

        FYLogTraceInfo payCallback = new FYLogTraceInfo();
        payCallback.setId("10010");
        payCallback.setProject("combine");
        payCallback.setProjectVersion("3.3.21");
        payCallback.setDesc("pay_callback");
        payCallback.setLevel("1");

        // Status 11003 gets its own code 2 in the trace; the game receives every status alike.
        if (fyCombineResponse.getStatus() == 0) {
            payCallback.setExtra("0," + FYStringUtils.clearNull(orderId));
        } else if (11003 == fyCombineResponse.getStatus()) {
            payCallback.setExtra("2," + FYStringUtils.clearNull(orderId));
        } else {
            payCallback.setExtra("1," + FYStringUtils.clearNull(orderId) + "," + FYStringUtils.clearNull(fyCombineResponse.getMessage()));
        }
        FYLogTrace.getInstance().report(payCallback);
        combine.callbackLog("FYCombinePayCallback",
                FYStringUtils.clearNull(fyCombineResponse.toJSON()),
                fyCombineResponse.getMessage(), String.valueOf(fyCombineResponse.getMessage()));
        if (combine.callback != null) {
            combine.callback.payCallback(fyCombineResponse);
        }
    }

    @Override
    public void exitGameCallback(FYCombineResponse fyCombineResponse) {
        combine.callbackLog("FYCombineExitGameCallback",
                FYStringUtils.clearNull(fyCombineResponse.toJSON()),
                fyCombineResponse.getMessage(), String.valueOf(fyCombineResponse.getMessage()));
        if (combine.callback != null) {
            combine.callback.exitGameCallback(fyCombineResponse);
        }
    }

    @Override
    public void pauseCallback(FYCombineResponse fyCombineResponse) {
        // Pause is neither recorded through callbackLog nor traced; it goes to the receiver's
        // pausePageCallback.
        if (combine.callback != null) {
            combine.callback.pausePageCallback(fyCombineResponse);
        }
    }

    @Override
    public void realNameCallback(FYCombineResponse fyCombineResponse) {
        combine.callbackLog("FYCombineRealNameCallback",
                FYStringUtils.clearNull(fyCombineResponse.toJSON()),
                fyCombineResponse.getMessage(), String.valueOf(fyCombineResponse.getMessage()));
        if (combine.callback != null) {
            combine.callback.realNameCallback(fyCombineResponse);
        }
    }

    @Override
    public void queryLocalProductsCallback(FYCombineResponse fyCombineResponse) {
        combine.callbackLog("FYCombineQueryLocalProductsCallback",
                FYStringUtils.clearNull(fyCombineResponse.toJSON()),
                fyCombineResponse.getMessage(),
                String.valueOf(fyCombineResponse.getMessage()));

        FYLogTraceInfo traceQueryLocalProductsCallback = new FYLogTraceInfo();
        traceQueryLocalProductsCallback.setId("10037");
        traceQueryLocalProductsCallback.setProject("combine");
        traceQueryLocalProductsCallback.setProjectVersion("3.3.21");
        traceQueryLocalProductsCallback.setDesc("query_local_products_callback");
        traceQueryLocalProductsCallback.setLevel("1");
        if (fyCombineResponse.getStatus() == 0) {
            // A success trace carries the whole response JSON after "0,", while the other events
            // add at most an order id.
            traceQueryLocalProductsCallback.setExtra("0," + fyCombineResponse.toJSON());
        } else {
            traceQueryLocalProductsCallback.setExtra("1");
        }
        FYLogTrace.getInstance().report(traceQueryLocalProductsCallback);

        if (combine.callback != null) {
            combine.callback.queryLocalProductsCallback(fyCombineResponse);
        }
    }

    @Override
    public void bindCallback(FYCombineResponse fyCombineResponse) {
        combine.callbackLog("FYCombineBindCallback",
                FYStringUtils.clearNull(fyCombineResponse.toJSON()),
                fyCombineResponse.getMessage(), String.valueOf(fyCombineResponse.getMessage()));
        if (combine.callback != null) {
            combine.callback.bindCallback(fyCombineResponse);
        }
        // The bind trace is built only after the game callback returns, so it is not reported if
        // that callback throws.
        FYLogTraceInfo bindCallbackTrace = new FYLogTraceInfo();
        bindCallbackTrace.setId("10038");
        bindCallbackTrace.setProject("combine");
        bindCallbackTrace.setProjectVersion("3.3.21");
        bindCallbackTrace.setDesc("bind_callback");
        bindCallbackTrace.setLevel("1");
        if (fyCombineResponse.getStatus() == 0) {
            bindCallbackTrace.setExtra("0");
        } else {
            // Here failures carry the full JSON, the reverse of the product query trace.
            bindCallbackTrace.setExtra("1," + fyCombineResponse.toJSON());
        }
        FYLogTrace.getInstance().report(bindCallbackTrace);
    }
}
