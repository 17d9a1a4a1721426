/*
 * Copies a DeviceLink's id, type and hub alias into fixed strings for the unlinked-device row
 * layout.
 */
package com.qualario.its.ui.main.adapters.models

import com.qualario.itslib.mdt3.response.onlineReport.models.DeviceLink

class DeviceItemViewModel(
    device: DeviceLink
){

    val idDevice: String = device.idDevice
    val typeDevices: String = device.typeDevices
    val aliasHubAsociado: String = device.aliasHubAsociado
}
