/*
 * Launches an authorization through the given API and later routes the response to the stored
 * callback. authorize records the callback and the method it chose, web or native, in singleton
 * state. authorizeCallback, called afterwards, stamps that method onto the response and then
 * clears the callback.
 */
package com.bytedance.sdk.open.ixigua

import java.lang.ref.SoftReference

object XgAuth {

    // NATIVE: 原生授权, H5: Web授权
    private var authMethod: Int = NATIVE

    /**
     * Held softly, so the garbage collector may clear it before a response arrives, and then no
     * one is notified.
     */
    private var authorizeCallback: SoftReference<XgAuthorizeCallback>? = null

    fun authorize(api: XgAuthApi?, request: XgAuthRequest?, callback: XgAuthorizeCallback?): Boolean {
        if (api == null) return false

        // A null callback keeps any earlier stored one.
        callback?.also { authorizeCallback = SoftReference(it) }

        try {
            if (request != null && request.isSpecifyWeb()) {
                authMethod = H5
                return api.authorizeWeb(request)
            }

            // Native is tried only when supported; a false result falls through to web.
            if (api.isAppSupportAuthorization()) {
                val rt = api.authorizeNative(request)
                if (rt) {
                    authMethod = NATIVE
                    return rt
                }
            }

            authMethod = H5
            return api.authorizeWeb(request)
        } catch (e: Exception) {
            authorizeCallback = null
        }

        return false
    }

    fun authorizeCallback(responseState: AuthorizeResponseState?) {
        if (responseState == null) {
            AuthorizeErrorState(
                    authMethod = authMethod,
                    platformErrorCode = Int.MAX_VALUE,
                    platformErrorMsg = "response null"
            ).also {
                authorizeCallback?.get()?.onFail(it)
            }
        } else if(responseState.success) {
            responseState.successState?.authMethod = authMethod
            authorizeCallback?.get()?.onSuccess(responseState.successState)
        } else {
            responseState.errorState?.authMethod = authMethod
            authorizeCallback?.get()?.onFail(responseState.errorState)
        }

        authorizeCallback = null
    }

}
