/*
 * Drives an authorization handshake with another installed app through explicit activity intents.
 * authorizeNative and authorizeWeb copy a request into a Bundle and add the caller package,
 * callback entry, SDK name and version, and the client key from XgAuthService. authorizeNative
 * then starts the remote package's activity, while authorizeWeb starts a web-auth activity inside
 * this app. sendInnerResponse writes a response back to a caller's entry activity, and
 * handleIntent routes incoming extras to the shared ResponseHandler by their type code.
 * isAppSupportAuthorization combines installation, exported-activity, declared-API-level and
 * signature checks, and every method first asks PatchProxy, returning its result instead of
 * running the body when one comes back.
 */
package com.bytedance.sdk.open.ixigua

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.sdk.account.common.api.BDApiEventHandler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.library.wrapper_account.AuthCallback2
import gsdk.library.wrapper_account.AuthRequest
import gsdk.library.wrapper_account.PackageChecker
import gsdk.library.wrapper_account.ResponseHandler
import gsdk.library.wrapper_account.SignatureChecker
import org.json.JSONException

class XgAuthApi(context: Context) {
    /**
     * The setter also goes through PatchProxy; a non-null proxy result skips the assignment and
     * leaves the old context in place.
     */
    var context: Context = context
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, "05d1b2e361b2a31c434fbf96254090a7") != null) {
                return
            }
            field = value
        }

    /**
     * Shared by every handleIntent call; it decides from the type code whether an incoming bundle
     * is understood.
     */
    private val handler = ResponseHandler()
    /**
     * Fallback callback activity that sendInnerResponse uses when the listener gives no caller
     * entry.
     */
    private val localEntryClass = "com.bytedance.sdk.open.ixigua.XgAuthCallActivity"

    @Throws(JSONException::class)
    fun authorizeNative(request: XgAuthRequest? = null): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(request), this, changeQuickRedirect, false, "17dd3ac5db00b30b4179d3e8fa72685a")
        if (result != null) {
            return result.result as Boolean
        }
        // A missing request still gets a default config, but the check below then returns false,
        // so no intent is built for a null request.
        val config = request?.authorizeConfig ?: XgAuthConfig()
        if (TextUtils.isEmpty(config.remotePackageName) || TextUtils.isEmpty(config.remoteClassName) || request == null) {
            return false
        }
        val reqBundle = request.toBundle()
        // A null or empty localCallPackage falls back to this context's own package, so the remote
        // side replies to the running app.
        reqBundle.putString("_bytedance_params_type_caller_package", if (config.localCallPackage.isNullOrEmpty()) context.packageName else config.localCallPackage)
        reqBundle.putString("_bytedance_params_from_entry", config.localCallbackCls)
        reqBundle.putString("_xg_params_caller_open_sdk_name", config.sdkName)
        reqBundle.putString("__bytedance_base_caller_version", config.sdkVersion)
        reqBundle.putString("_bytedance_params_client_key", XgAuthService.obtainServiceConfig().clientKey)
        val intent = Intent()
        // The non-null assertions hold because the emptiness check above has already returned
        // false for null or empty names.
        intent.component = ComponentName(config.remotePackageName!!, config.remoteClassName!!)
        intent.putExtras(reqBundle)
        // NEW_TASK lets startActivity work from a non-Activity context; together with CLEAR_TASK,
        // any existing task for the target is cleared before launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Any launch failure, such as a missing or non-exported activity, is swallowed and
        // reported as false.
        try {
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
        }
        return false
    }

    @Throws(JSONException::class)
    fun authorizeWeb(request: XgAuthRequest? = null): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(request), this, changeQuickRedirect, false, "8c261decd925af10a4a32fb2c543a0ad")
        if (result != null) {
            return result.result as Boolean
        }
        val config = request?.authorizeConfig ?: XgAuthConfig()
        val webAuthClassName = config.webAuthClassName
        // Only webAuthClassName is required here, because the target activity always lives in this
        // app's own package.
        if (webAuthClassName.isNullOrEmpty() || request == null) {
            return false
        }
        val reqBundle = request.toBundle()
        reqBundle.putString("_bytedance_params_type_caller_package", if (config.localCallPackage.isNullOrEmpty()) context.packageName else config.localCallPackage)
        reqBundle.putString("_bytedance_params_from_entry", config.localCallbackCls)
        reqBundle.putString("_xg_params_caller_open_sdk_name", config.sdkName)
        reqBundle.putString("__bytedance_base_caller_version", config.sdkVersion)
        reqBundle.putString("_bytedance_params_client_key", XgAuthService.obtainServiceConfig().clientKey)
        val intent = Intent()
        intent.component = ComponentName(context.packageName, config.webAuthClassName!!)
        intent.putExtras(reqBundle)
        // CLEAR_TOP brings an existing instance of the web-auth activity forward and finishes the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        try {
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
        }
        return false
    }

    fun sendInnerResponse(authReq: AuthRequest.AuthListener?, response: AuthCallback2?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(authReq, response), this, changeQuickRedirect, false, "dc073c7ccfecd8eb1030372b95e6a652")
        if (result != null) {
            return result.result as Boolean
        }
        // Absent or invalid responses are rejected before any Bundle or intent is built.
        if (response == null || !response.isValid()) return false
        val bundle = Bundle()
        response.writeToBundle(bundle)
        // The reply target defaults to this app's package and localEntryClass when the listener is
        // null or lacks caller fields.
        val entry = authReq?.callerLocalEntry ?: localEntryClass
        val intent = Intent()
        intent.component = ComponentName(authReq?.callerPackage ?: context.packageName, entry)
        intent.putExtras(bundle)
        // Starting an activity from an Application context requires NEW_TASK, while Activity
        // contexts launch into their own task.
        if (context is Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // On API 21 and above, CLEAR_TOP with SINGLE_TOP delivers the intent to a running entry
        // activity rather than creating a new instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun isAppSupportAuthorization(): Boolean {
        val result = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect, false, "8af03c5c423905cc3572324630ab048f")
        if (result != null) {
            return result.result as Boolean
        }
        // Requires the remote activity to declare API level 1 or higher; the signature check runs
        // only when that first check passes.
        return isAppSupportXgApi(1) && validateXgAppSign()
    }

    fun handleIntent(intent: Intent?, eventHandler: BDApiEventHandler?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(intent, eventHandler), this, changeQuickRedirect, false, "1a6308c8e12dc4fc2de3fb963c4f654c")
        if (result != null) {
            return result.result as Boolean
        }
        // Without a handler nothing can be reported, so no error callback is made either.
        if (eventHandler == null) return false
        if (intent?.extras == null) {
            eventHandler.onErrorIntent(intent)
            return false
        }
        val bundle = intent.extras
        // Bundle.getInt returns 0 for an absent key; -1 is used only when the bundle itself is
        // null.
        val type = bundle?.getInt("_bytedance_params_type") ?: -1
        // If ResponseHandler does not accept the type, the whole intent goes to onErrorIntent.
        if (handler.handle(type, bundle, eventHandler)) return true
        eventHandler.onErrorIntent(intent)
        return false
    }

    fun isAppInstalled(platformPackage: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(platformPackage), this, changeQuickRedirect, false, "66bfe0d448745c5d9e5c094234a9e7e1")
        if (result != null) {
            return result.result as Boolean
        }
        // Null or empty package names count as not installed without asking PackageChecker.
        if (platformPackage.isNullOrEmpty()) return false
        return PackageChecker.isInstalled(context, platformPackage)
    }

    fun isAppSupportXgApi(requireApi: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(requireApi), this, changeQuickRedirect, false, "e48fb2039c7fc006d9af980d72ded7ae")
        if (result != null) {
            return result.result as Boolean
        }
        // Checks the remote package and class named by a freshly built default config.
        val config = XgAuthConfig()
        if (config.remotePackageName.isNullOrEmpty() || config.remoteClassName.isNullOrEmpty() || !isAppInstalled(config.remotePackageName)) return false
        val intent = Intent()
        intent.component = ComponentName(config.remotePackageName!!, config.remoteClassName!!)
        try {
            // Resolves the same component twice: once with MATCH_DEFAULT_ONLY for the exported
            // flag, and once with GET_META_DATA for the declared API level; any exception falls
            // through to false.
            val info = intent.resolveActivityInfo(context.packageManager, PackageManager.MATCH_DEFAULT_ONLY)
            val metaResult = intent.resolveActivityInfo(context.packageManager, PackageManager.GET_META_DATA)
            val meta = metaResult?.metaData
            // Missing meta-data gives -1 and a missing key gives 0, and either fails any
            // requireApi of 1 or more; for example, a declared 3 with requireApi 1 passes if the
            // activity is exported.
            var appSupportApi = meta?.getInt("BD_PLATFORM_SDK_VERSION") ?: -1
            return info != null && info.exported && appSupportApi >= requireApi
        } catch (e: Exception) {
        }
        return false
    }

    fun validateXgAppSign(): Boolean {
        val result = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect, false, "da4040c6fa287bf0b9eb46e8d1da94b3")
        if (result != null) {
            return result.result as Boolean
        }
        val config = XgAuthConfig()
        if (config.remotePackageName.isNullOrEmpty()) return false
        // Compares the remote package's signature with the default config's expected signature
        // through SignatureChecker.
        return SignatureChecker.validateSign(context, config.remotePackageName, config.signature)
    }


    /**
     * Uses the passed context rather than the stored one, and a null context gives false.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, "7ec9487ac8dcddc3663e51c27ecc7633")
        if (result != null) {
            return result.result as Boolean
        }
        if (context == null) return false
        return try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetInfo = connectivityManager.activeNetworkInfo
            // activeNetworkInfo is null when no network is active, so both that case and a
            // disconnected network give false; an exception from the service lookup also yields
            // false.
            activeNetInfo != null && activeNetInfo.isConnected
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        // Hotfix redirect slot used by the Robust patch dispatch
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
