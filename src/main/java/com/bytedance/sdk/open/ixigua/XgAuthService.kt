/*
 * Keeps one process-wide config set by init. authorize tags the request's log params with the
 * client key, then hands XgAuth an API that XgAuthOpenFactory builds for the activity. Without a
 * usable key nothing happens and the callback is never called.
 */
package com.bytedance.sdk.open.ixigua

import android.app.Activity
import org.json.JSONException

object XgAuthService {
    private var config: XgAuthServiceConfig? = null
    fun init(con: XgAuthServiceConfig) {
        config = con
    }

    fun obtainServiceConfig(): XgAuthServiceConfig {
        // Before init, each call returns a fresh default config that is not stored.
        return config?:XgAuthServiceConfig()
    }

    // Authorization only starts once a non-empty client key has been configured.
    @Throws(JSONException::class)
    fun authorize(
        activity: Activity,
        request: XgAuthRequest?,
        callback: XgAuthorizeCallback?,
    ) {
        config
            ?.takeIf{!it.clientKey.isNullOrEmpty()}
            ?.let{
                request?.addLogParams("client_ID", it.clientKey)
                XgAuth.authorize(
                    XgAuthOpenFactory.createXgAuthApi(
                        activity
                    ),
                    request,
                    callback
                )
            }
    }

}
