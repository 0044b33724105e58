/*
 * Loads the bundled config.json once into configJsonMap, which getAppId and getServerUrl then
 * read. The other functions look up classes and methods by name at run time and invoke them. On a
 * missing class, method or value they log and return an empty string, false or null rather than
 * throwing. getAccessToken reaches its service through a module manager, found by trying two class
 * names in turn.
 */
package com.bytedance.ttgame.channel.commondep

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.lang.reflect.Proxy

/**
 * Stays null if config.json is missing or cannot be parsed. Gson turns JSON objects into nested
 * maps.
 */
var configJsonMap: Map<String, Any>? = null
fun initConfigJson(app: Application) {
    try {
        configJsonMap = (app.assets.open("config.json")).bufferedReader().use {
            Gson().fromJson(it, MutableMap::class.java)
        } as Map<String, Any>?
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun getAppId(): String? {
    // Throws if initConfigJson has not loaded a map or the "app" object is missing. Returns null
    // if "app_id" is absent.
    val app = configJsonMap!!["app"] as Map<String, String>?
    return app!!["app_id"]
}

/**
 * The GSDK server of the pay notices, order status and channel upgrade query: config.json
 * "gsdk_server_url". Read on each call.
 */
fun getServerUrl(): String = configJsonMap?.get("gsdk_server_url") as? String ?: ""

private var did = ""
fun getDeviceId(context: Context): String {
    // Only a non-empty id is cached, so after a failed or empty lookup the next call tries again.
    if (did.isNotEmpty()) {
        return did
    }

    try {
        val rocketCnCls = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn")
        val getInstanceMethod = rocketCnCls.getDeclaredMethod("getInstance")
        val getDeviceIdMethod = rocketCnCls.getDeclaredMethod(
            "getDeviceID",
            Context::class.java
        )
        // getInstance is static and so is invoked with a null receiver. A non-String result
        // becomes "".
        did = getDeviceIdMethod.invoke(
            getInstanceMethod.invoke(null), context.applicationContext
        ) as? String ?: ""
    } catch (e: Exception) {
        // nothing to do
    }

    Log.d(TAG, "get device id: $did")
    return did
}

/**
 * Unlike getDeviceId, the open id is looked up again on every call and is never cached.
 */
fun getSdkOpenId(context: Context): String {
    var openId = ""
    try {
        val rocketCnCls = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn")
        val getInstanceMethod = rocketCnCls.getDeclaredMethod("getInstance")
        val getSdkOpenIdMethod = rocketCnCls.getDeclaredMethod(
            "getSdkOpenId",
            Context::class.java
        )
        openId = getSdkOpenIdMethod.invoke(
            getInstanceMethod.invoke(null), context.applicationContext
        ) as? String ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
    }

    Log.d(TAG, "get sdk open id: $openId")
    return openId
}

/**
 * 方法为同步方法
 */
fun getAccessToken(context: Context): String {
    try {
        val configServiceCls =
            Class.forName("com.bytedance.ttgame.main.internal.IGameSdkConfigService")
        // If no service is found, this is null and the invoke below throws. A null token likewise
        // fails the String cast, and either case ends in the catch returning "".
        val service = moduleManagerGetService(configServiceCls)
        val getAccessTokenMethod = configServiceCls.getDeclaredMethod("getAccessToken")
        val accessToken = getAccessTokenMethod.invoke(service) as String
        Log.d(TAG, "get access token")
        return accessToken
    } catch (e: Exception) {
        Log.e(TAG, "Fail to get access token")
        e.printStackTrace()
    }
    return ""
}
private var TAG = "gsdk_common_dep"
private fun moduleManagerGetService(classParam: Class<*>): Any? {
    try {
        val cls = getModuleManagerClass()!!
        // For a static field, Field.get ignores its argument.
        val field = cls.getDeclaredField("INSTANCE")
        val moduleManager = field.get(cls)
        val getServiceMethod = cls.getDeclaredMethod(
            "getService",
            Class::class.java
        )
        return getServiceMethod.invoke(moduleManager, classParam)
    } catch (e: Exception) {
        Log.e(TAG, "Fail to get an object")
        e.printStackTrace()
    }
    return null
}

private fun getModuleManagerClass(): Class<*>? {
    var cls: Class<*>? = null
    try {
        // The two names are tried in order, and null is returned only when neither class exists.
        cls = Class.forName("com.bytedance.ttgame.library.module_manager.ModuleManager")
    } catch (e: java.lang.Exception) {
        Log.w(TAG, "Fail to find module manager class by way 1")
    }
    if (cls == null) {
        try {
            cls = Class.forName("com.bytedance.ttgame.framework.module.spi.ModuleManager")
        } catch (e: java.lang.Exception) {
            Log.w(TAG, "Fail to find module manager class by way 2")
        }
    }

    return cls
}

fun isHgame(context: Context): Boolean {
    return context.packageName.startsWith("com.hermes.h1game")
}

fun invokeGsdkIsVerifyV2(activity: Activity) {
    try {
        val cls = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn")
        val getInstanceMethod = cls.getDeclaredMethod("getInstance")
        val instance = getInstanceMethod.invoke(null)
        val listenerCls =
            Class.forName("com.bytedance.ttgame.rocketapi.account.IRealVerifyListener")
        val method = cls.getDeclaredMethod(
            "isVerifyV2", Activity::class.java, listenerCls
        )
        // The listener is a dynamic proxy implementing IRealVerifyListener, so every call on it
        // goes to RealVerifyListenerHandler.
        val listener = Proxy.newProxyInstance(
            listenerCls.classLoader,
            arrayOf(listenerCls),
            RealVerifyListenerHandler()
        )
        method.invoke(instance, activity, listener)
        Log.d(TAG, "succ to invoke gsdk IsVerifyV2")
    } catch (e: Throwable) {
        Log.d(TAG, "fail to invoke gsdk IsVerifyV2")
    }
}
