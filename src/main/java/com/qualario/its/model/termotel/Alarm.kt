/*
 * Alarm definition kept in the Room table alarms and parsed from JSON, with the same name for each
 * property, column and JSON key; Parcelize lets it travel between Android components in a Bundle
 * or Intent.
 */
package com.qualario.its.model.termotel

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Id comes from the payload and is not generated, so it must be unique per alarm; a second row
 * with an existing Id breaks the primary key.
 */
@Parcelize
@Entity(tableName = "alarms")
data class Alarm(@PrimaryKey() @ColumnInfo(name = "Id") @Json(name = "Id") val Id: Int,
                 @ColumnInfo(name = "Registration") @Json(name = "Registration") val Registration: String,
                 @ColumnInfo(name = "Text") @Json(name = "Text") val Text: String,
                 @ColumnInfo(name = "Alias") @Json(name = "Alias") val Alias: String,
                 @ColumnInfo(name = "AnyAliases") @Json(name = "AnyAliases") val AnyAliases: Boolean,
                 @ColumnInfo(name = "AllAliases") @Json(name = "AllAliases") val AllAliases: Boolean,
                 @ColumnInfo(name = "Condition") @Json(name = "Condition") val Condition: Byte,
                 @ColumnInfo(name = "MinValue") @Json(name = "MinValue") val MinValue: Double,
                 @ColumnInfo(name = "MaxValue") @Json(name = "MaxValue") val MaxValue: Double) : Parcelable
