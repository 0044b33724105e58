/*
 * Builds the params map from an optional reason code and message and passes the event to the
 * logger; a null logger drops the event.
 */
package com.bytedance.ttgame.channel.commondep

class DataLoggerHelper {
    companion object {
        /**
         * Int.MIN_VALUE means "no code"; a null msg is left out.
         */
        @JvmStatic
        @JvmOverloads
        fun dataLog(
            dataLogger: IDataLogger?,
            event: String,
            code: Int = Int.MIN_VALUE,
            msg: String? = null
        ) {
            val params = mutableMapOf<String, String>()
            if (code != Int.MIN_VALUE) {
                params["reason_code"] = code.toString()
            }
            if (msg != null) {
                params["reason_msg"] = msg
            }
            // A map is always passed, empty when neither value is given; dataLog(l, "x", 3) logs
            // {reason_code=3}.
            dataLogger?.log(event, params)
        }
    }
}
