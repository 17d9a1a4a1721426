/*
 * Restates the library logger's methods and adds flush, which the library contract does not
 * declare.
 */
package com.qualario.its.utils

interface Logger : com.qualario.itslib.Logger {

    override fun d(text: String)
    override fun e(throwable: Throwable)
    override fun e(text: String, throwable: Throwable)
    override fun e(text: String)
    fun flush()
    override fun i(text: String)
    override fun w(text: String)

}
