/*
 * Holds one linked device's identifiers. Every lateinit field must be assigned before it is read,
 * or Kotlin throws UninitializedPropertyAccessException.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

import com.qualario.itslib.mdt3.response.DevicesTypeHex

 class DeviceLink {
    lateinit var idDevice: String
    lateinit var typeDevices: String
    lateinit var typeDevicesHex: DevicesTypeHex;
    lateinit var aliasHubAsociado: String
    lateinit var bluetoothKey: String
    var selected: Boolean = false
}
