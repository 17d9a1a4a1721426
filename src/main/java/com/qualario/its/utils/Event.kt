/*
 * Wraps a value so that getContentIfNotHandled returns it only on the first call and null on every
 * call after that. peekContent returns it regardless of that state.
 */
package com.qualario.its.utils

open class Event<out T>(private val content: T){
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T =content

    override fun toString(): String {
        return "Event(content=$content, hasBeenHandled=$hasBeenHandled)"
    }
}
