/*
 * Serializable value carrying a device's license, alias, app identifier and OS and app versions.
 */
package com.qualario.itslib

import kotlinx.serialization.Serializable

@Serializable
data class LicenseRequest(
    val deviceId: String,
    val license: String,
    val alias: String,
    val appId: Int,
    val soVersion: String,
    val appVersion: String,
)
