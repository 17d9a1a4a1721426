/*
 * Thermograph record used for JSON parsing, for the Room table thermographs and for Parcelable
 * passing, with the same name for each property, column and key.
 */
package com.qualario.its.model.server

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * With id as the only key, the DAO's REPLACE insert overwrites any stored row that has the same
 * id.
 */
@Parcelize
@Entity(tableName = "thermographs", primaryKeys = ["id"])
data class Thermographs(@Json(name = "id") @ColumnInfo(name = "id") var id: Int,
                        @Json(name = "type") @ColumnInfo(name = "type") var type: Int,
                        @Json(name = "companyId") @ColumnInfo(name = "companyId") var companyId: String): Parcelable
