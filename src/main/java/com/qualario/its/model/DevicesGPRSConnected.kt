/*
 * Parcelable wrapper around a mutable, reassignable list of GPRS-connected wired devices.
 */
package com.qualario.its.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DevicesGPRSConnected(
    var devicesGPRSConnected: MutableList<WiredDevicesGPRS>
) : Parcelable
