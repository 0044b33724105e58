/*
 * Builds an authorization request through chained setters and turns it into a Bundle. Each add
 * method stores its argument in one holder: the AuthRequest object, the extras Bundle, one of
 * three scope lists, the log JSONObject, the host choice or the shared config. Setters ignore null
 * or empty input and return the same instance, so calls can chain. toBundle reads all of that
 * state, so it belongs after the add calls: it joins the scope lists, puts extras and scopes into
 * the AuthRequest, adds the combined scope to the log data and has the AuthRequest write itself
 * into a new Bundle.
 */
package com.bytedance.sdk.open.ixigua

import android.os.Bundle
import android.text.TextUtils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import gsdk.library.wrapper_account.Authorization.AuthRequest

import org.json.JSONObject

/**
 * Every method except addSpecifyHost and isSpecifyWeb first asks PatchProxy.proxy, and a non-null
 * result is returned in place of running the body.
 */
class XgAuthRequest {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Extras filled by both addParams overloads and by addEnterFrom; toBundle assigns it to
     * request.extras.
     */
    private val data = Bundle()
    /**
     * Starts out holding XgAuthScope.USER_INFO; addRequiredScope appends to it.
     */
    private val requiredScope = mutableListOf(XgAuthScope.USER_INFO)
    /**
     * Optional scope lists filled by addOptionScope0 and addOptionScope1; toBundle joins each one
     * into its own request field.
     */
    private val optionScope0 = mutableListOf<String>()
    private val optionScope1 = mutableListOf<String>()
    /**
     * Public and mutable; addAuthorizeConfig copies fields into this instance rather than
     * replacing it.
     */
    val authorizeConfig = XgAuthConfig()
    private val request = AuthRequest()
    /**
     * Filled by addLogParams and addEnterFrom; toBundle adds auth_scope and stores the whole
     * object as a string under log_params.
     */
    private val logParams = JSONObject()
    /**
     * Defaults to NATIVE; only addSpecifyHost changes it, and only isSpecifyWeb reads it.
     */
    private var host = NATIVE

    init {
        // Every request built here carries request type 1.
        request.requestType = 1
    }

    /**
     * Sets request.state only for non-empty input, so null or empty keeps the previous value;
     * addClientKey and addRedirectUri follow the same rule for their fields.
     */
    fun addState(state: String?): XgAuthRequest {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(state),
            this,
            changeQuickRedirect,
            false,
            "c4effa840a9c2e4ef3098fde60e4ac29"
        )
        if (result != null) {
            return result.result as XgAuthRequest
        }
        if (!state.isNullOrEmpty()) {
            request.state = state
        }
        return this
    }

    fun addClientKey(key: String?): XgAuthRequest {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(key),
            this,
            changeQuickRedirect,
            false,
            "c8ced807f069b72cacecde84957250bd"
        )
        if (result != null) {
            return result.result as XgAuthRequest
        }
        if (!key.isNullOrEmpty()) {
            request.clientKey = key
        }
        return this
    }

    fun addRedirectUri(uri: String?): XgAuthRequest {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(uri),
            this,
            changeQuickRedirect,
            false,
            "c03cbf28738d8019050125f58775bf26"
        )
        if (result != null) {
            return result.result as XgAuthRequest
        }
        if (!uri.isNullOrEmpty()) {
            request.redirectUri = uri
        }
        return this
    }

    /**
     * Tips:添加必须授权的Scope,默认含user_info
     * */
    fun addRequiredScope(scope: String?): XgAuthRequest {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(scope),
            this,
            changeQuickRedirect,
            false,
            "b1d619598a8677c86cf16a5e28671311"
        )
        if (result != null) {
            return result.result as XgAuthRequest
        }
        // Duplicates are dropped only within this list, so the same scope can also be added to an
        // optional list.
        if (!scope.isNullOrEmpty() && !requiredScope.contains(scope)) {
            requiredScope.add(scope)
        }
        return this
    }

    /**
     * Tips:添加可选的Scope0
     * */
    fun addOptionScope0(scope: String?): XgAuthRequest {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(scope),
            this,
            changeQuickRedirect,
            false,
            "3ceaca4a4b6ba781e2051ab03f3c9ded"
        )
        if (result != null) {
            return result.result as XgAuthRequest
        }
        if (!scope.isNullOrEmpty() && !optionScope0.contains(scope)) {
            optionScope0.add(scope)
        }
        return this
    }

    /**
     * Tips:添加可选的Scope1
     * */
    fun addOptionScope1(scope: String?): XgAuthRequest {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(scope),
            this,
            changeQuickRedirect,
            false,
            "97a121cc8a8c21efb23379820d3ac92e"
        )
        if (result != null) {
            return result.result as XgAuthRequest
        }
        if (!scope.isNullOrEmpty() && !optionScope1.contains(scope)) {
            optionScope1.add(scope)
        }
        return this
    }

    /**
     * Tips:授权登录配置相关信息
     * */
    fun addAuthorizeConfig(config: XgAuthConfig?): XgAuthRequest {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(config),
            this,
            changeQuickRedirect,
            false,
            "39db9937ee2b27ffcb7642fc5b116821"
        )
        if (result != null) {
            return result.result as XgAuthRequest
        }
        // A null config leaves authorizeConfig untouched; otherwise copy overwrites every field
        // except signature.
        config?.run { authorizeConfig.copy(this) }
        return this
    }

    /**
     * Tips:指定授权方式:[NATIVE]或[H5]
     * */
    fun addSpecifyHost(@RequestHost h: Int): XgAuthRequest {
        // Any value other than NATIVE or H5 is ignored and the current host stays.
        if (h == NATIVE || h == H5) {
            host = h
        }
        return this
    }

    /**
     * Tips:附加参数
     * */
    fun addParams(key:String?,value:String?):XgAuthRequest{
        val result = PatchProxy.proxy(
            arrayOf<Any?>(key,value),
            this,
            changeQuickRedirect,
            false,
            "c53585e02ba902a008922d283263d20b"
        )
        if (result != null) {
            return result.result as XgAuthRequest
        }
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            data.putString(key, value)
        }
        return this
    }

    /**
     * Tips:附加参数
     * */
    fun addParams(key: String?, value: Boolean): XgAuthRequest {
        // The Boolean goes into the proxy argument array as a byte, 1 for true and 0 for false.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(key, if (value) 1.toByte() else 0.toByte()),
            this,
            changeQuickRedirect,
            false,
            "0fb282c6a8fff68dd7c25fb6adaa23bc"
        )
        if (result != null) {
            return result.result as XgAuthRequest
        }
        // Unlike the String overload, false is stored as well; only the key must be non-empty.
        if (!key.isNullOrEmpty()) {
            data.putBoolean(key, value)
        }
        return this
    }

    /**
     * Tips:用于日志统计
     * */
    fun addLogParams(key: String?, value: String?): XgAuthRequest {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(key, value),
            this,
            changeQuickRedirect,
            false,
            "73db715ef1ffa017da0bc3679d84d79c"
        )
        if (result != null) {
            return result.result as XgAuthRequest
        }
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            // A repeated key replaces the earlier value.
            logParams.put(key, value)
        }
        return this
    }

    /**
     * Tips:用于日志统计
     * */
    fun addLogParams(src: JSONObject?): XgAuthRequest {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(src),
            this,
            changeQuickRedirect,
            false,
            "2e58c1274a890aa38cad54a96276b8a1"
        )
        if (result != null) {
            return result.result as XgAuthRequest
        }
        // Null or empty sources are skipped; each key is copied with opt and overwrites any entry
        // of the same name.
        src?.takeIf { it.length() > 0 }?.also {
            it.keys().forEach { key ->
                logParams.put(key, it.opt(key))
            }
        }
        return this
    }

    /**
     * Tips:添加来源，通过[logParams]参数添加，通过[request]对象添加
     * */
    fun addEnterFrom(from: String?): XgAuthRequest {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(from),
            this,
            changeQuickRedirect,
            false,
            "134d993bdfef4d5ca3615186cde4bbec"
        )
        if (result != null) {
            return result.result as XgAuthRequest
        }
        // One non-empty value goes to three places: request.enterFrom, plus the extras Bundle and
        // the log data, both under enter_from.
        if (!from.isNullOrEmpty()) {
            request.enterFrom = from
            data.putString("enter_from", from)
            logParams.put("enter_from", from)
        }
        return this
    }

    /**
     * True only after addSpecifyHost(H5) has been called.
     */
    fun isSpecifyWeb()=host== H5

    /**
     * With required [a, b], optional0 empty and optional1 [c], request.scope becomes "a,b",
     * optionalScope0 "", optionalScope1 "c", and auth_scope in the log data becomes "a,b,c". Each
     * call writes auth_scope into logParams again, so the object keeps that key after the call.
     */
    fun toBundle(): Bundle {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            "1f571c5d5a29465f50f43f5cca8f4d3e"
        )
        if (result != null) {
            return result.result as Bundle
        }
        val bundle = Bundle()
        // Gathers all three lists for the log entry only; none of the request fields read it.
        val scope = StringBuffer()
        val requiredStr = requiredScope.handleScope()
        //Tips:处理[Scope]相关信息
        request.also {
            it.extras = data
            if (!TextUtils.isEmpty(requiredStr)) {
                scope.append(requiredStr)
            }
            // Only the required string goes to request.scope; the optional strings get their own
            // fields.
            it.scope = requiredStr
            val optionalStr0 = optionScope0.handleScope()
            if (!TextUtils.isEmpty(optionalStr0)) {
                // The comma is added only when something comes before it, so an empty list never
                // leaves a leading or doubled comma.
                if (!TextUtils.isEmpty(scope)) {
                    scope.append(",")
                }
                scope.append(optionalStr0)
            }
            it.optionalScope0 = optionalStr0
            val optionalStr1 = optionScope1.handleScope()
            if (!TextUtils.isEmpty(optionalStr1)) {
                if (!TextUtils.isEmpty(scope)) {
                    scope.append(",")
                }
                scope.append(optionalStr1)
            }
            // When all three lists are empty, auth_scope is not written, and any value from an
            // earlier call stays.
            if (!TextUtils.isEmpty(scope)) {
                logParams.put("auth_scope",scope.toString())
            }
            // The log data is stored as one JSON string under log_params, in the same Bundle that
            // writeToBundle later fills.
            bundle.putString("log_params",logParams.toString())
            it.optionalScope1 = optionalStr1
            it.writeToBundle(bundle)
        }
        return bundle
    }

    /**
     * Joins the list with commas and no trailing comma: [a, b, c] becomes "a,b,c" and an empty
     * list becomes an empty string. The proxy receiver is the enclosing XgAuthRequest, not the
     * list.
     */
    private fun MutableList<String>.handleScope(): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(this),
            this@XgAuthRequest,
            changeQuickRedirect,
            false,
            "385953466b0eccc4345a653426f420a4"
        )
        if (result != null) {
            return result.result as String
        }
        if (this.isNotEmpty()) {
            return StringBuilder().let { sb ->
                this.forEachIndexed { index, scope ->
                    if (index == this.size - 1) {
                        sb.append(scope)
                        return@forEachIndexed
                    }
                    sb.append(scope).append(",")
                }
                return@let sb.toString()
            }
        }
        return ""
    }
}
