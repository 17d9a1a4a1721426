/*
 * Bundles device, license, description and app version fields into one immutable, serializable
 * record.
 */
package com.qualario.itslib

import kotlinx.serialization.Serializable

@Serializable
data class LicenseRequestTechnical(
    val deviceId: String,
    val license: String,
    val description: String,
    val appId: Int,
    val soVersion: String,
    val appVersion: String,
)
