/*
 * Matches LicenseRequestTechnical's fields and adds an email address, as one immutable
 * serializable record.
 */
package com.qualario.itslib

import kotlinx.serialization.Serializable

@Serializable
data class LicenseRequestTechnicalMail(
    val deviceId: String,
    val license: String,
    val description: String,
    val appId: Int,
    val soVersion: String,
    val appVersion: String,
    val email: String,
)
