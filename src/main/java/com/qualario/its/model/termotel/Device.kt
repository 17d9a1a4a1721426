/*
 * Device record parsed from JSON and made Parcelable; it has no Room annotations.
 */
package com.qualario.its.model.termotel

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Id is a String here, unlike the Int Id of Alarm and Probe, so the two kinds of id cannot be
 * compared directly.
 */
@Parcelize
data class Device(@Json(name = "Id") val Id: String,
                  @Json(name = "Alias") val Alias: String,
                  @Json(name = "License") val License: String,
                  @Json(name = "NotificationToken") val NotificationToken: String,
                  @Json(name = "NotificationInterval") val NotificationInterval: Int) : Parcelable
