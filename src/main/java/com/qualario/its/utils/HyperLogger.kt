/*
 * Logger that records messages through the HyperLog library, using the same caller-prefix scheme
 * as the console logger, and uploads them when flush is called. Construction configures HyperLog's
 * shared static state: initialization, verbose level, and an upload URL taken from the its.logUrl
 * system property or a fixed fallback address. Calls that carry a throwable also write each stack
 * frame as its own entry.
 */
package com.qualario.its.utils

import android.content.Context
import android.os.Looper
import android.util.Log

import com.hypertrack.hyperlog.HLCallback
import com.hypertrack.hyperlog.HyperLog
import com.hypertrack.hyperlog.error.HLErrorResponse

class HyperLogger(private val context: Context) : Logger {
    private val tag = "HyperLogger"

    /**
     * This runs on every construction, so creating another instance reapplies these settings to
     * the shared HyperLog state.
     */
    init {
        HyperLog.initialize(context)
        // VERBOSE keeps every level from debug upward.
        HyperLog.setLogLevel(Log.VERBOSE)
        HyperLog.setURL(System.getProperty("its.logUrl") ?: "http://203.0.113.10:5000")
    }

    override fun i(text: String) {
        HyperLog.i(tag, getBase(false) + text)
    }

    override fun w(text: String) {
        HyperLog.w(tag, getBase(false) + text)
    }

    override fun d(text: String) {
        HyperLog.d(tag, getBase(false) + text)
    }

    override fun e(text: String) {
        HyperLog.e(tag, getBase(true) + text)
    }

    override fun e(throwable: Throwable) {
        HyperLog.e(tag, getBase(true), throwable)
        // Each frame is written as its own "file:line class.method" entry. Exceptions raised while
        // doing this are swallowed, so logging an error never throws.
        try {
            for (e in throwable.stackTrace) {
                HyperLog.e(tag, "${e.fileName}:${e.lineNumber} ${e.className}.${e.methodName}")
            }
        } catch (e: Exception) {
        }
    }

    override fun e(text: String, throwable: Throwable) {
        HyperLog.e(tag, getBase(true) + text, throwable)
        try {
            for (e in throwable.stackTrace) {
                HyperLog.e(tag, "${e.fileName}:${e.lineNumber} ${e.className}.${e.methodName}")
            }
        } catch (e: Exception) {
        }
    }

    override fun flush() {
        // The outcome is only reported to logcat under the same tag; neither callback retries the
        // upload.
        HyperLog.pushLogs(context, false, object : HLCallback() {
                override fun onSuccess(response: Any) {
                    Log.d(tag, "onSuccess")
                }

                override fun onError(response: HLErrorResponse) {
                    Log.d(tag, "onError: ${response.errorMessage}")
                }
            }
        )
    }

    /**
     * Uses the same fixed depth 6 as ConsoleLogger, so it depends just as much on the length of
     * the call chain above getTrace.
     */
    fun getBase(extended: Boolean): String {
        return getTrace(6, extended)
    }

    // Describes the stack frame at the given depth, with file and line when extended.
    private fun getTrace(depth: Int, extended: Boolean): String {
        val stackTrace = Thread.currentThread().stackTrace
        return if (depth >= stackTrace.size) ""
        else {
            var base = ""
            if (Looper.getMainLooper().thread == Thread.currentThread()) base = "|UI-Thread|"
            val e = stackTrace[depth]
            if (extended)
                "(" + e.fileName + ":" + e.lineNumber + ") " + base + " [" + e.className + " " + e.methodName + "] "
            else
                base + " [" + e.className + " " + e.methodName + "] "
        }
    }

}
