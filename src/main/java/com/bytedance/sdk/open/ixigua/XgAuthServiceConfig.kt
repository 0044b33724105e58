/*
 * Holds the client key, which defaults to empty; XgAuthService treats an empty key as
 * unconfigured.
 */
package com.bytedance.sdk.open.ixigua

data class XgAuthServiceConfig(var clientKey: String? = "")
