/*
 * Turns an integer result code from the Douyin authorization flow into a GSDKError that carries an
 * SDK code, a fixed message and the original raw values. The two-argument convert forwards to the
 * three-argument one. Both overloads first call PatchProxy.proxy with changeQuickRedirect and
 * return its result directly when one comes back. The three-argument overload then selects the
 * code and message in a single when block. Code 0 returns an early success error.
 */
package com.bytedance.ttgame.channel.openauth

import com.bytedance.ttgame.base.GSDKError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object DouyinAuthInnerTools {
    /**
     * This is the redirect target passed to PatchProxy.proxy by both convert overloads. A non-null
     * proxy result replaces the normal method body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * These constants become the msg of the GSDKError that convert builds. The -1 case does not
     * use DOUYIN_AUTH_ERROR_UNKNOWN_MSG; it writes its own message with the same leading text and
     * appends extraMsg.
     */
    const val DOUYIN_AUTH_ERROR_UNKNOWN_MSG = "未知错误"
    const val DOUYIN_AUTH_ERROR_CANCEL_MSG = "-用户手动取消"
    const val DOUYIN_AUTH_ERROR_TOKEN_MSG = "Access_Token 无效"
    const val DOUYIN_AUTH_ERROR_CONFIG_MSG = "非法的配置"
    const val DOUYIN_AUTH_ERROR_PARAM_MSG = "参数错误"
    const val DOUYIN_AUTH_ERROR_SYSTEM_MSG = "系统异常"
    const val DOUYIN_AUTH_ERROR_TICKET_MSG = "非法参数"
    const val DOUYIN_AUTH_ERROR_SCOPE_MSG = "授权域配置错误"
    const val DOUYIN_AUTH_ERROR_N_PARAMS_MSG = "缺少参数"
    const val DOUYIN_AUTH_ERROR_REDIRECT_URL_MSG = "非法重定向url"
    const val DOUYIN_AUTH_ERROR_CODE_EXPIRED_MSG =
        "Authorization code 失效"
    const val DOUYIN_AUTH_ERROR_REFRESH_TOKEN_MSG = "refresh token 过期"
    const val DOUYIN_AUTH_ERROR_AUTHORIZATION_NO_PERMISSION_MSG = "授权鉴权失败"

    const val DOUYIN_AUTH_ERROR_AUTHORIZATION_NO_PERMISSION_2_MSG =
        "授权鉴权失败，需要补全签名信息。"

    const val DOUYIN_AUTH_ERROR_NETWORK_NO_CONNECTION_MSG = "网络未连接"

    const val DOUYIN_AUTH_ERROR_NETWORK_TIMEOUT_MSG = "网络超时"
    const val DOUYIN_AUTH_ERROR_NETWORK_CONNECT_TIMEOUT_MSG = "网络连接超时"
    const val DOUYIN_AUTH_ERROR_NETWORK_SSL_MSG = "网络ssl错误"
    const val DOUYIN_AUTH_ERROR_NETWORK_IO_MSG = "网络io错误"

    const val DOUYIN_AUTH_ERROR_NETWORK_UNKNOWN_HOST_ERROR_MSG = "网络未知host错误"
    /**
     * Forwards to the three-argument convert with additionalInfo set to an empty string, so
     * callers that have no extra information get the same mapping.
     */
    fun convert(extraCode: Int, extraMsg: String?): GSDKError {
        // When the proxy returns a result, its payload is cast to GSDKError and returned without
        // reaching the mapping.
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(extraCode, extraMsg), this, changeQuickRedirect, false, "541b68d512c3f2ff4da0f6a56a97bdf8")
        if (result != null) {
            return result.result as GSDKError
        }
        return convert(extraCode, extraMsg, "")
    }

    /**
     * Keeps extraCode, extraMsg and additionalInfo in the returned error next to the mapped code,
     * so callers can still read the raw channel values.
     */
    fun convert(extraCode: Int, extraMsg: String?, additionalInfo: String?): GSDKError {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(extraCode, extraMsg, additionalInfo), this, changeQuickRedirect, false, "a14098d3299217ea02a6887723c56af7")
        if (result != null) {
            return result.result as GSDKError
        }
        // extra_code (int) - 返回的错误码
        // extra_msg (string) - 返回的错误信息
        // additional_info (string) - 额外信息
        val code: Int
        // code and msg are vals, and every non-returning branch must assign both exactly once.
        // Kotlin's definite-assignment check rejects a new case that leaves either one unset.
        val msg: String
        when (extraCode) {
            // The success case uses the two-argument GSDKError constructor, so extraMsg and
            // additionalInfo are not kept.
            0 -> return GSDKError(0, "成功")
            -1 -> {
                // The -1 case and the else branch share -169999 but produce different messages.
                // With extraCode -1 and extraMsg "x", the message ends in ": x". An unmatched code
                // such as 99 gets the fixed unknown message.
                code = -169999
                msg = "未知错误 : $extraMsg"
            }
            -2 -> {
                code = -160002
                msg = DOUYIN_AUTH_ERROR_CANCEL_MSG
            }
            -12 -> {
                code = -160003
                msg = DOUYIN_AUTH_ERROR_NETWORK_NO_CONNECTION_MSG
            }
            -13 -> {
                code = -160004
                msg = DOUYIN_AUTH_ERROR_NETWORK_CONNECT_TIMEOUT_MSG
            }
            -14 -> {
                code = -160005
                msg = DOUYIN_AUTH_ERROR_NETWORK_TIMEOUT_MSG
            }
            -15 -> {
                code = -160006
                msg = DOUYIN_AUTH_ERROR_NETWORK_IO_MSG
            }
            -16 -> {
                code = -160007
                msg = DOUYIN_AUTH_ERROR_NETWORK_UNKNOWN_HOST_ERROR_MSG
            }
            -21 -> {
                code = -160008
                msg = DOUYIN_AUTH_ERROR_NETWORK_SSL_MSG
            }
            // Codes 10001 to 10011 follow the rule code = -(extraCode + 150008). For example,
            // 10001 gives -160009 and 10011 gives -160019.
            10001 -> {
                code = -160009
                msg = DOUYIN_AUTH_ERROR_SYSTEM_MSG
            }
            10002 -> {
                code = -160010
                msg = DOUYIN_AUTH_ERROR_PARAM_MSG
            }
            10003 -> {
                code = -160011
                msg = DOUYIN_AUTH_ERROR_CONFIG_MSG
            }
            10004 -> {
                code = -160012
                msg = DOUYIN_AUTH_ERROR_SCOPE_MSG
            }
            10005 -> {
                code = -160013
                msg = DOUYIN_AUTH_ERROR_N_PARAMS_MSG
            }
            10006 -> {
                code = -160014
                msg = DOUYIN_AUTH_ERROR_REDIRECT_URL_MSG
            }
            10007 -> {
                code = -160015
                msg = DOUYIN_AUTH_ERROR_CODE_EXPIRED_MSG
            }
            10008 -> {
                code = -160016
                msg = DOUYIN_AUTH_ERROR_TOKEN_MSG
            }
            10009 -> {
                code = -160017
                msg = DOUYIN_AUTH_ERROR_TICKET_MSG
            }
            10010 -> {
                code = -160018
                msg = DOUYIN_AUTH_ERROR_REFRESH_TOKEN_MSG
            }
            10011 -> {
                code = -160019
                msg = DOUYIN_AUTH_ERROR_AUTHORIZATION_NO_PERMISSION_MSG
            }
            // 10017 takes the next code, -160020, and does not follow the offset. Codes 10012 to
            // 10016 are not listed, so they fall to the else branch.
            10017 -> {
                code = -160020
                msg = DOUYIN_AUTH_ERROR_AUTHORIZATION_NO_PERMISSION_2_MSG
            }
            else -> {
                code = -169999
                msg = DOUYIN_AUTH_ERROR_UNKNOWN_MSG
            }
        }
        // A null extraMsg or additionalInfo is passed through unchanged.
        return GSDKError(code, msg, extraCode, extraMsg, additionalInfo)
    }
}
