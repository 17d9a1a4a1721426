package com.qualario.its.model.termotel

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Class representing vehicle data.
 * It contains:
 *      Registration of vehicle,
 *      Thermograph number,
 *      Time,
 *      Probes,
 *      ColdEngineZone1
 *      ColdEngineZone2
 *      ColdEngineZone3
 *      ED1
 */
@Parcelize
data class VehicleData(
        @Json(name = "Registration")
        val Registration: String,
        @Json(name = "Thermograph")
        val Thermograph: Int,
        @Json(name = "Time")
        val Time: java.util.Date,
        @Json(name = "Probes")
        val Probes: List<Probe>,
        @Json(name = "ColdEngineZone1")
        val ColdEngineZone1: ColdEngineZone?,
        @Json(name = "ColdEngineZone2")
        val ColdEngineZone2: ColdEngineZone?,
        @Json(name = "ColdEngineZone3")
        val ColdEngineZone3: ColdEngineZone?,
        @Json(name = "ED1")
        val ED1: Boolean
) : Parcelable
