/*
 * Declares an interface whose one-letter methods take text, a throwable, or both.
 */
package com.qualario.itslib

interface Logger {
    fun e(text: String)
    fun e(text: String, throwable: Throwable)
    fun e(throwable: Throwable)
    fun i(text: String)
    fun w(text: String)
    fun d(text: String)
}
