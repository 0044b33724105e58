/*
 * Environment settings contract: a required region code and Looper plus nullable app, device,
 * session and locale identifiers.
 */
package gsdk.library.wrapper_account

import android.os.Looper

interface EnvConfig {
    val region: String
    val appId: String?
    val appName: String?
    val channel: String?
    val deviceId: String?
    val installId: String?
    val sessionId: String?
    val userAgent: String?
    val locale: String?
    val sdkVersion: String?
    val looper: Looper
}
