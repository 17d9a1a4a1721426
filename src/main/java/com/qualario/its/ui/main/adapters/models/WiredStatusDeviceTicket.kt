package com.qualario.its.ui.main.adapters.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A Parcelable bundle of a wired device's status flags, so they can be put into a Bundle or
 * Intent.
 */
@Parcelize
data class WiredStatusDeviceTicket(
    var wired: Boolean,
    var powered: Boolean,
    var loading: Boolean,
    var lowBattery: Boolean,
    var overTemperature: Boolean,
    var batteryConnected: Boolean,
    var typeProbeWet: Boolean
): Parcelable
