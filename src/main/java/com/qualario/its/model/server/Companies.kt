/*
 * Company record that Moshi reads from JSON through a generated adapter. Room stores it in the
 * companies table keyed by id, and it can be passed between Android components as a Parcelable.
 */
package com.qualario.its.model.server

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The unique index on name means two companies with different ids but the same name cannot both be
 * stored.
 */
@Parcelize
@JsonClass(generateAdapter = true)
@Entity(tableName = "companies", indices = [Index(value = ["name"], unique = true)])
data class Companies(
    @Json(name = "id")
    @PrimaryKey
    val id: String,

    @Json(name = "name")
    val name: String,

    @Json(name = "password")
    val password: String?,

    @Json(name = "main")
    val main: Boolean,

): Parcelable
