/*
 * Receives the authorization result sent back by intent and reads the status code, message, auth
 * code, granted permission, state and extra bundle from its extras. It forwards exactly one
 * AuthorizeResponseState to XgAuth.authorizeCallback and then finishes. onCreate runs dealResponse
 * right after super.onCreate, and subclasses may override dealResponse.
 */
package com.bytedance.sdk.open.ixigua

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class XgAuthCallActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "03f0845d3d114d43e679edf96f517668") != null) {
            return
        }
        super.onCreate(savedInstanceState)
        dealResponse()
    }

    open fun dealResponse() {
        if (PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect, false, "fd1d4d71db2a6da886d55963aebfeb24") != null) {
            return
        }
        val intent: Intent? = this.intent
        // A missing intent or extras gives -1, which takes the error branch; an absent key inside
        // present extras reads as 0, the success code.
        val errorCode = intent?.extras?.getInt("_bytedance_params_error_code") ?: -1
        val errorExtras = intent?.extras?.getBundle("_bytedance_params_extra")
        val errorMsg = intent?.extras?.getString("_bytedance_params_error_msg")
        val type = intent?.extras?.getInt("_bytedance_params_type")
        val authCode = intent?.extras?.getString("_bytedance_params_authcode")
        val permission = intent?.extras?.getString("_bytedance_params_granted_permission")
        val state = intent?.extras?.getString("_bytedance_params_state")
        // Only 0 counts as success; any other code builds an error state, and -2 is flagged as a
        // cancel.
        when (errorCode) {
            0 -> {
                val successState = AuthorizeSuccessState(authCode = authCode, state = state, grantedPermission = permission, extra = errorExtras)
                XgAuth.authorizeCallback(AuthorizeResponseState(true, successState))
            }
            else -> {
                val errorState = AuthorizeErrorState(isCancel = errorCode == -2, platformErrorCode = errorCode, platformErrorMsg = errorMsg, extraInfo = errorExtras)
                XgAuth.authorizeCallback(AuthorizeResponseState(false, errorState = errorState))
            }
        }
        // Finishes in both branches, so the activity never stays open after forwarding the result.
        finish()
    }

    companion object {
        // Hotfix redirect slot used by the Robust patch dispatch
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
