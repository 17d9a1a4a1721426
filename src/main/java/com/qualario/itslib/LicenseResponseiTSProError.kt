/*
 * Serializable error reply with only message and code; absent fields take their defaults.
 */
package com.qualario.itslib

import kotlinx.serialization.Serializable

@Serializable
internal data class LicenseResponseiTSProError(
    val message: String = "",
    val code: Int = 1
)
