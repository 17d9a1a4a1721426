/*
 * Holds a license check reply mapped with kotlinx.serialization; every field has a default, so
 * absent keys decode as false, empty or zero.
 */
package com.qualario.itslib

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class LicenseResponse(

    var ok: Boolean = false,

    // Флаг проблемы с сетью
    var networkProblem: Boolean = false,

    val data: String = "",

    val message: String = "",

    val token: String = "",
    val expiration: String = "",
    val permissions: Int = 0,

    @Transient
    val messageErrorLicense: String = "",
)
