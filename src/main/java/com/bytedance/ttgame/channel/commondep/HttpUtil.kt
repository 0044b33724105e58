/*
 * Sends blocking GET and POST requests through OkHttp. Each request URL is tagged with the device
 * id and app id as query parameters whenever those values are non-empty. Both ids come from the
 * MiscUtil helpers, so config.json must be loaded before either function runs. The caller owns the
 * returned Response and must close it, and execute throws IOException on network failure.
 */
package com.bytedance.ttgame.channel.commondep

import android.content.Context
import android.net.Uri
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

fun getSync(context: Context, url: String, params: Map<String, String>): Response {
    val builder = Uri.parse(url).buildUpon()

    val deviceId = getDeviceId(context)
    if (deviceId.isNotEmpty()) {
        builder.appendQueryParameter("device_id", deviceId)
    }

    val appId = getAppId()
    if (!appId.isNullOrEmpty()) {
        builder.appendQueryParameter("aid", appId)
    }

    // The caller's params are appended after the two ids. A duplicate key, such as device_id, is
    // added a second time rather than replacing the first.
    for ((key, value) in params) {
        builder.appendQueryParameter(key, value)
    }

    val request = Request.Builder().url(builder.build().toString()).get().build()

    return OkHttpClient().newCall(request).execute()
}

fun postSync(context: Context, url: String, params: Map<String, String>): Response {
    val formBuilder = FormBody.Builder()

    // For POST, the params go into a form-encoded body, but the two ids still go into the URL
    // query.
    for ((key, value) in params) {
        formBuilder.add(key, value)
    }
    val body = formBuilder.build()

    val urlBuilder = Uri.parse(url).buildUpon()

    val deviceId = getDeviceId(context)
    if (deviceId.isNotEmpty()) {
        urlBuilder.appendQueryParameter("device_id", deviceId)
    }

    val appId = getAppId()
    if (!appId.isNullOrEmpty()) {
        urlBuilder.appendQueryParameter("aid", appId)
    }

    val request = Request.Builder().url(urlBuilder.build().toString()).post(body).build()

    return OkHttpClient().newCall(request).execute()
}
