/*
 * Turns one WiredDevices into the texts a spinner row shows: an ID label and a short type name.
 * Each call to bind overwrites both values, so a reused row shows only the last device bound.
 */
package com.qualario.its.ui.main.ui.bases.temperatures.downloads

import androidx.lifecycle.MutableLiveData

import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices

class SpinnerItemWorkOrderDropdownViewModel {

    val idDevice = MutableLiveData<String>()
    val typeDevice = MutableLiveData<String>()
    val cableado = MutableLiveData<Int>()

    fun bind(device: WiredDevices) {
        // The label is the serial number alone when locationReal is empty, and otherwise the two
        // joined: 1234 with "Dock" gives "1234 | Dock".
        idDevice.value = if(device.locationReal.isNotEmpty())
            "${device.serialNumber} | ${device.locationReal}"
        else
            "${device.serialNumber}"

        // Types other than ST0 and wireless probe clear typeDevice.
        when ( device.deviceType) {
            DevicesTypeHex.TYPE_ST0 -> {
                typeDevice.value = "ST03"
            }
            DevicesTypeHex.TYPE_WIRELESS_PROBE -> {
                typeDevice.value = "iTS"
            }
            else -> {
                typeDevice.value = ""
            }
        }
    }
}
