/*
 * Implements Logger with empty bodies, so every log call and flush is discarded without output.
 */
package com.qualario.its.utils

public class NullLogger : Logger {

    override fun d(text: String) {
    }

    override fun e(throwable: Throwable) {
    }

    override fun e(text: String, throwable: Throwable) {
    }

    override fun e(text: String) {
    }

    override fun flush() {
    }

    override fun i(text: String) {
    }

    override fun w(text: String) {
    }

}
