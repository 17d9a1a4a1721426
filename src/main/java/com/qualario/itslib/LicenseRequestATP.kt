/*
 * Serializable license value holding similar fields under other property names.
 */
package com.qualario.itslib

import kotlinx.serialization.Serializable

@Serializable
data class LicenseRequestATP(
    val idDispositivo: String,
    val alias: String,
    val licencia: String,
    val appId: Int,
    val appVersion: String = "0.1",
    val soVersion: String,
)
