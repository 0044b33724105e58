/*
 * Adds a copy extension that overwrites an XgAuthConfig's fields in place from another config,
 * with a file-level changeQuickRedirect that PatchProxy.proxy reads first.
 */
@file:JvmName("XgAuthConfigKt")

package com.bytedance.sdk.open.ixigua

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun XgAuthConfig.copy(config: XgAuthConfig?) {
    // A non-null proxy result ends the call before any field is copied.
    if (PatchProxy.proxy(
            arrayOf<Any?>(
                this, config
            ), null, changeQuickRedirect, true, "9df944c5c58cff56c69d84d68ba88cb8"
        ) != null
    ) {
        return
    }
    // A null source changes nothing, and signature is never copied, so the target keeps its own
    // value.
    if (config != null) {
        remotePackageName = config.remotePackageName
        remoteClassName = config.remoteClassName
        localCallPackage = config.localCallPackage
        localCallbackCls = config.localCallbackCls
        sdkName = config.sdkName
        sdkVersion = config.sdkVersion
        webAuthClassName = config.webAuthClassName
    }
}
