/*
 * Wraps one authorization outcome; XgAuth reads successState when success is true, otherwise
 * errorState.
 */
package com.bytedance.sdk.open.ixigua

data class AuthorizeResponseState(
        // 是否登录成功
        var success: Boolean = false,
        // 登录成功后返回的状态
        var successState: AuthorizeSuccessState? = null,
        // 登录失败后返回的状态
        var errorState: AuthorizeErrorState? = null,
)
