/*
 * Receives authorization outcomes as a success or a failure state, either nullable.
 */
package com.bytedance.sdk.open.ixigua

interface XgAuthorizeCallback {
    fun onSuccess(state: AuthorizeSuccessState?)
    fun onFail(state: AuthorizeErrorState?)
}
