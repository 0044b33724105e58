/*
 * A web-page authorization screen that supplies its endpoints and header to
 * WebAuthorizeBaseActivity. The base class calls these overrides. Network checks, intent handling
 * and inner responses are all passed to one XgAuthApi bound to this activity, while host, path and
 * domain return fixed values for the authorization page.
 */
package com.bytedance.sdk.open.ixigua

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.account.common.api.BDApiEventHandler
import com.bytedance.ttgame.wrapper_account.R
import gsdk.library.wrapper_account.AuthCallback2
import gsdk.library.wrapper_account.AuthRequest
import gsdk.library.wrapper_account.WebAuthorizeBaseActivity

class XgWebAuthorizeActivity : WebAuthorizeBaseActivity() {
    private var xgAuthApi: XgAuthApi = XgAuthApi(this)
    private val AUTH_HOST = "open-api.ixigua.com"
    private val AUTH_PATH = "/oauth/connect/"
    private val DOMAIN = "open-api.ixigua.com"
    override fun isNetworkAvailable(): Boolean {
        return xgAuthApi.isNetworkAvailable(this)
    }
    override fun handleIntent(intent: Intent?, eventHandler: BDApiEventHandler?): Boolean {
        return xgAuthApi.handleIntent(intent, eventHandler)
    }

    override fun sendInnerResponse(listener: AuthRequest.AuthListener?, callback: AuthCallback2?) {
        xgAuthApi.sendInnerResponse(listener, callback)
    }

    override fun getHost(): String {
        return AUTH_HOST
    }

    override fun getAuthPath(): String {
        return AUTH_PATH
    }

    override fun getDomain(): String {
        return DOMAIN
    }

    /**
     * Returns null when no root is given. The title bar is inflated unattached, so the caller
     * decides where it goes, and its back icon acts like the system back key.
     */
    override fun getHeaderView(root: ViewGroup?): View? {
        val view = root?.let {
            LayoutInflater.from(root.context).inflate(R.layout.layout_web_auth_title, root, false)
        }
        val ivBack = view?.findViewById<View>(R.id.iv_back)
        ivBack?.setOnClickListener {
            onBackPressed()
        }
        return view
    }
    /**
     * Every error code maps to the same fixed message.
     */
    override fun errorCode2Message(errorCode: Int): String {
        return "授权失败"
    }
}
