/*
 * Parcelable, mutable record of one probe's latest reading, type, status and selection flag; the
 * data class compares records by all ten fields.
 */
package com.qualario.its.model

import android.os.Parcelable

import com.qualario.its.ui.main.adapters.models.WiredStatusDeviceTicket
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import kotlinx.parcelize.Parcelize

@Parcelize
data class CurrentTempRecord(
    var serialNumber: Int = 0,
    var deviceType: DevicesTypeHex,
    var date: Int = 0,
    var instantTemp: Double = 0.0,
    var stateDevice: Byte = 0x00,
    var statusDevice: WiredStatusDeviceTicket?,
    var selected: Boolean = false,
    var location: String,
    var alias: Int,
    var typeProbeHumedad: Boolean = false
) : Parcelable
