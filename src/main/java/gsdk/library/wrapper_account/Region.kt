/*
 * Supported region codes; EnvConfigWrapper compares region strings against these.
 */
package gsdk.library.wrapper_account

enum class Region(val code: String) {
    CHINA("cn"),
    SINGAPOER("sg"),
    USA_EAST("va"),
    BOE("boe")
}
