/*
 * Set-point temperature and work mode, read from JSON and Parcelable; unlike Alarm and Probe it
 * has no Entity annotation.
 */
package com.qualario.its.model.termotel

import android.os.Parcelable
import androidx.room.ColumnInfo

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class ColdEngineZone(@ColumnInfo(name = "SetPointTemperature") @Json(name = "SetPointTemperature") val SetPointTemperature: Double,
                          @ColumnInfo(name = "WorkMode") @Json(name = "WorkMode") val WorkMode: Int) : Parcelable
