/*
 * Serializable license request record; appVersion falls back to "0.1" when the constructor call or
 * decoded input leaves it out.
 */
package com.qualario.itslib

import kotlinx.serialization.Serializable

@Serializable
data class LicenseRequestIconnected(
    val deviceId: String,
    val license: String,
    val description: String,
    val appId: Int,
    val appVersion: String = "0.1")
