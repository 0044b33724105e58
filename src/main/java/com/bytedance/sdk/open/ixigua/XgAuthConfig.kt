/*
 * Holds the settings an authorization call uses: the remote package and activity to open, the
 * local callback activity, a signature, an SDK name and version, and the web authorization
 * activity.
 */
package com.bytedance.sdk.open.ixigua

data class XgAuthConfig(
    var remotePackageName: String? = "com.ss.android.article.video",
    var remoteClassName: String? = "com.ss.android.account.v2.view.XGAuthLoginActivity",
    var localCallPackage: String? = "",
    var localCallbackCls: String? = "com.bytedance.sdk.open.ixigua.XgAuthCallActivity",
    var signature: String = "aea615ab910015038f73c47e45d21466",
    var sdkName: String? = "",
    var sdkVersion:String?="1",
    /**
     * Tips:H5登录授权页面类名
     * */
    var webAuthClassName: String? = "com.bytedance.sdk.open.ixigua.XgWebAuthorizeActivity",
)
