/*
 * Holds a string key used in authorization extra information.
 */
package com.bytedance.sdk.open.ixigua

object AgAuthExtraInfo {
    const val REQUIRE_MOBILE_BIND = "require_tel_num_bind"
}
