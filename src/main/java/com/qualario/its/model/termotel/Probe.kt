/*
 * Probe reading kept in the Room table probes and parsed from JSON, with the same name for each
 * property, column and JSON key; Parcelable so it can pass between components.
 */
package com.qualario.its.model.termotel

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "probes")
data class Probe(@PrimaryKey() @ColumnInfo(name = "Id") @Json(name = "Id") val Id: Int,
                 @ColumnInfo(name = "Alias") @Json(name = "Alias") val Alias: String,
                 @ColumnInfo(name = "Value") @Json(name = "Value") val Value: Double,
                 @ColumnInfo(name = "Type") @Json(name = "Type") val Type: Byte,
                 @ColumnInfo(name = "Attributes") @Json(name = "Attributes") val Attributes: Int,
                 @ColumnInfo(name = "MediumValue") @Json(name = "MediumValue") val MediumValue: Double) : Parcelable
