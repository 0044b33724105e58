/*
 * Describes a failed or cancelled authorization: the method used, the platform error code and
 * message, and an optional Bundle of extra data. XgAuth overwrites authMethod before passing it
 * on.
 */
package com.bytedance.sdk.open.ixigua

import android.os.Bundle

data class AuthorizeErrorState(

        /**
         * 使用授权方式 [RequestHost]
         */
        @RequestHost
        var authMethod: Int = NATIVE,

        /**
         * 是否取消登录
         */
        var isCancel: Boolean = false,

        /**
         * 平台错误码
         */
        var platformErrorCode: Int = -1,

        /**
         * 平台错误信息
         */
        var platformErrorMsg: String? = null,

        /**
         * 扩展信息
         */
        var extraInfo: Bundle? = null

)
