/*
 * Serializable license reply; every field defaults to false, an empty string or zero, and ok and
 * networkProblem stay mutable.
 */
package com.qualario.itslib

import kotlinx.serialization.Serializable

@Serializable
data class LicenseResponseIConnected (
    var ok: Boolean = false,
    var networkProblem: Boolean = false,
    val password: String = "",
    val message: String = "",
    val permissions: Int = 0
)
