package com.bytedance.ttgame.framework.module.util

import gsdk.library.tt_sdk_account_api.SdkBuildInfo

/** The build is for mainland China. */
fun isCnFlavor(): Boolean = SdkBuildInfo.REGION == "cn"

/** The build is for the overseas markets. */
fun isI18nFlavor(): Boolean = !isCnFlavor()
