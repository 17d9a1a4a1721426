/*
 * SMTP connection settings for server, port, optional SSL flag and login credentials, parcelable
 * for passing between Android components.
 */
package com.qualario.its.model.server

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class SMTPModel (
    @Json(name = "server")
    val server: String,
    @Json(name = "port")
    val port: Int,
    @Json(name = "ssl")
    val ssl: Boolean?,
    @Json(name = "user")
    val user: String,
    @Json(name = "password")
    val password: String,
): Parcelable
