/*
 * Serializable license request carrying alias and soVersion; appVersion and collaboratorCode take
 * their defaults when a constructor call or decoded input leaves them out.
 */
package com.qualario.itslib

import kotlinx.serialization.Serializable

@Serializable
data class LicenseRequestItsPro(
    val deviceId: String,
    val license: String,
    val alias: String,
    val appId: Int,
    val soVersion: String,
    val appVersion: String = "0.1",
    val collaboratorCode: String = "")
