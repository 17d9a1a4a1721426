/*
 * Logs to logcat under one fixed tag and prefixes each message with the class and method taken
 * from the current thread's stack trace. Error-level calls also add the file and line. If the call
 * runs on the main looper's thread, the prefix carries a UI-thread marker. The frame is chosen by
 * a fixed depth, so the prefix depends on how many calls lie between the caller and getTrace.
 */
package com.qualario.its.utils

import android.os.Looper
import android.util.Log

class ConsoleLogger : Logger {
    private val tag = "ConsoleLogger"

    override fun i(text: String) {
        Log.i(tag, getBase(false) + text)
    }

    override fun w(text: String) {
        Log.w(tag, getBase(false) + text)
    }

    override fun d(text: String) {
        Log.d(tag, getBase(false) + text)
    }

    override fun e(text: String) {
        Log.e(tag, getBase(true) + text)
    }

    override fun e(throwable: Throwable) {
        Log.e(tag, getBase(true), throwable)
    }

    override fun e(text: String, throwable: Throwable) {
        Log.e(tag, getBase(true) + text, throwable)
    }

    /**
     * Depth 6 is counted from the top of Thread.getStackTrace, so any wrapper added between a
     * caller and getTrace shifts which frame gets reported.
     */
    fun getBase(extended: Boolean): String {
        return getTrace(6, extended)
    }

    // Describes the stack frame at the given depth, with file and line when extended.
    private fun getTrace(depth: Int, extended: Boolean): String {
        val stackTrace = Thread.currentThread().stackTrace
        // If the stack is shallower than the depth, the prefix is empty rather than throwing.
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

    /**
     * Messages go straight to logcat, so flush has nothing to do.
     */
    override fun flush() {
    }
}
