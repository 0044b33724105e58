@file:JvmName("XgAuthRequestKt")

package com.bytedance.sdk.open.ixigua

/**
 * H5授权
 * */
const val H5 = 1

/**
 * 原生授权
 * */
const val NATIVE = 0
