/*
 * Serializable outcome holder with success and network-problem flags, optional bytes and a
 * message.
 */
package com.qualario.itslib

import kotlinx.serialization.Serializable

@Serializable
data class FirmwareResponse(
    var ok: Boolean = false,
    var networkProblem: Boolean = false,
    val data: ByteArray? = null,
    val message: String = ""
) {
}
