package com.qualario.its.model.termotel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Class representing vehicle model.
 * It contains:
 *      Id of vehicle,
 *      Registration of vehicle,
 *      Mti,
 *      Thermograph number,
 *      mac address
 */
@Parcelize
data class Vehicle(
        val Id: Int,
        val Registration: String,
        val Mti: Int,
        val Thermograph: Int,
        val mac: String
) : Parcelable
