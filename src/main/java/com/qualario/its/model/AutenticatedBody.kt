/*
 * Parcelable request body that Moshi serializes under the exact keys given, including the
 * capitalized AppVersion and SOVersion keys.
 */
package com.qualario.its.model

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class AutenticatedBody(
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "alias") val alias: String,
    @Json(name = "license") val license: String,
    @Json(name = "AppVersion") val AppVersion: String,
    @Json(name = "SOVersion") val SOVersion: String
) : Parcelable
