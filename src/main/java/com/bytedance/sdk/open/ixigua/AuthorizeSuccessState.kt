/*
 * Carries a successful authorization: the method used, the authorization code, the caller's state
 * echoed back, the granted permissions and an extra Bundle. XgAuth sets authMethod before
 * delivery.
 */
package com.bytedance.sdk.open.ixigua

import android.os.Bundle

data class AuthorizeSuccessState (

        /**
         * 使用授权方式 [RequestHost]
         */
        @RequestHost
        var authMethod: Int = NATIVE,

        /**
         * 授权码
         */
        var authCode: String? = null,

        /**
         * 开发者提供的状态，应用回调时原样返回
         */
        var state: String? = null,

        /**
         * 授予的权限
         */
        var grantedPermission: String? = null,

        /**
         * 其它一些扩展信息
         */
        var extra: Bundle? = null,
)
