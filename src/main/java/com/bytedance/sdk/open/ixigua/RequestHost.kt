/*
 * Marker annotation, kept at runtime, tagging Int values that hold an authorization method.
 */
package com.bytedance.sdk.open.ixigua

@Retention(AnnotationRetention.RUNTIME)
annotation class RequestHost
