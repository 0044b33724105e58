/*
 * Holds the scope name strings an authorization request may ask for.
 */
package com.bytedance.sdk.open.ixigua

object XgAuthScope {
    const val SKIP_AUTH_CONFIRM = "skip_auth_confirm"
    const val MOBILE = "mobile"
    const val USER_INFO = "user_info"
}
