/*
 * Decorates another EnvConfig and passes every value through unchanged, except region, which it
 * checks against the codes in Region on each read. Nothing is cached, so each property access
 * queries the wrapped provider again.
 */
package gsdk.library.wrapper_account

import android.os.Looper

class EnvConfigWrapper(val configProvider: EnvConfig) : EnvConfig {

    override val region: String
        get() {
            val region = configProvider.region
            // unknown regions are only rejected while the check is enabled
            if (region != Region.CHINA.code &&
                region != Region.SINGAPOER.code &&
                region != Region.USA_EAST.code &&
                region != Region.BOE.code &&
                TuringLogger.isEnabled()
            ) {
                // Thrown from the getter itself, and matching is exact and case-sensitive. For
                // example, "sg" passes, while "SG" or "us" throws when TuringLogger.isEnabled() is
                // true and is returned as-is when it is false.
                throw RuntimeException("not support this region")
            }
            return region
        }
    override val appId: String?
        get() = configProvider.appId
    override val appName: String?
        get() = configProvider.appName
    override val channel: String?
        get() = configProvider.channel
    override val deviceId: String?
        get() = configProvider.deviceId
    override val installId: String?
        get() = configProvider.installId
    override val sessionId: String?
        get() = configProvider.sessionId
    override val userAgent: String?
        get() = configProvider.userAgent
    override val locale: String?
        get() = configProvider.locale
    override val sdkVersion: String?
        get() = configProvider.sdkVersion
    override val looper: Looper
        get() = configProvider.looper
}
