/*
 * A Runnable that builds a GAME crash event from name, reason and stack trace, adds the filters
 * and custom params to the builder, and hands the built result to wr.a().a. CrashService queues it
 * rather than running it inline.
 */
package com.bytedance.ttgame.module.crash

import com.bytedance.crash.CrashType

import gsdk.library.wrapper_apm.sq
import gsdk.library.wrapper_apm.tv
import gsdk.library.wrapper_apm.wb
import gsdk.library.wrapper_apm.wr
import gsdk.library.wrapper_apm.yb

class ReportCrashTask(
        private val name: String?,
        private val reason: String?,
        private val stacktrace: String?, private val filters: Map<String, String>?,
        private val customParams: Map<String, String>?
) : Runnable {

    override fun run() {
        try {
            val event = tv.a(sq.k(), name, reason, stacktrace)
            val builder = wb.a().a(CrashType.GAME, event)
            // Filters go through builder.a and custom params through builder.c, so the two maps
            // stay separate. A null map adds nothing.
            filters?.run {
                this.entries.forEach { filter ->
                    builder.a(filter.key, filter.value)
                }
            }
            customParams?.run {
                this.entries.forEach { params ->
                    builder.c(params.key, params.value)
                }
            }
            wr.a().a(builder.h())
        } catch (e: Throwable) {
            yb.a(e)
        }
    }

}
