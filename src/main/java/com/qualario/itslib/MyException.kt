/*
 * Serializable runtime exception that carries a numeric code and a message.
 */
package com.qualario.itslib

import kotlinx.serialization.Serializable

@Serializable
data class MyException(val code: Int, override val message: String) : RuntimeException() {
}
