/*
 * Offers a single entry point that creates an XgAuthApi bound to the given Activity. When
 * PatchProxy.proxy returns a result, that value is cast to XgAuthApi and returned instead of a new
 * instance.
 */
package com.bytedance.sdk.open.ixigua

import android.app.Activity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object XgAuthOpenFactory {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun createXgAuthApi(activity: Activity): XgAuthApi {
        val result = PatchProxy.proxy(
            arrayOf<Any>(
                activity
            ), this, changeQuickRedirect, false, "ab0728308d2a184e2463d153fa4acf0b"
        )
        if (result != null) {
            return result.result as XgAuthApi
        }
        return XgAuthApi(activity)
    }

}
