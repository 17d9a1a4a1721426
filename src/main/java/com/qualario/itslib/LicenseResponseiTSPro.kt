/*
 * Holds a serializable license reply; because ok and networkProblem are var, callers may change
 * them after decoding.
 */
package com.qualario.itslib

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class LicenseResponseiTSPro(
    var ok: Boolean = false,
    var networkProblem: Boolean = false,
    val data: String = "",
    val message: String = "",
    val token: String = "",
    val expiration: String = "",
    val permissions: Int = 0,
    val deviceId: Int = 1,
    val code: Int = 1,
    @Transient
    val messageErrorLicense: String = ""
)
