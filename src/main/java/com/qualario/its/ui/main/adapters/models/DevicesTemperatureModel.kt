/*
 * Turns a WiredDevices reading into display strings and flags for a temperature row, computing
 * everything once at construction. The serial, unit symbol, battery and temperature text each come
 * from a helper, and the other values are copied as they are.
 */
package com.qualario.its.ui.main.adapters.models

import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import java.text.DecimalFormat

class DevicesTemperatureModel(device: WiredDevices) {

    private val df = DecimalFormat("00.00")
    val serialNumber =  "S/N: ${(getSerialNumber(device))}"
    val typeDevices = device.deviceType
    val location = device.locationReal
    val date = device.date
    /**
     * df must stay declared above this line, because initializers run top to bottom and a later df
     * would still be null here. The pattern gives two integer and two fraction digits, so 5.5
     * becomes 05.50.
     */
    val instantTemp = getTemperature(device)
    val typeDeviceWet = getSimbol(device)
    val stateDevice = device.stateDevice
    val levelBattery = getLevelBattery(device)
    val wired = device.wired
    val loading = device.charging
    val overTemperature = device.overTemperature
    val batteryConnected = device.batteryConnected
    val lowBattery = device.lowBattery

    private fun getSerialNumber(device: WiredDevices): String {
        // The humidity check comes first, so a humidity probe never gets the prefix. Otherwise
        // type ST0 turns serial 1234 into 02-001234, and other types give 001234.
        return if (device.typeProbeHumedad) {
            device.serialNumber.toString().padStart(6, '0')
        } else {
            if (device.deviceType == DevicesTypeHex.TYPE_ST0) {
                "02-${device.serialNumber.toString().padStart(6, '0')}"
            } else {
                device.serialNumber.toString().padStart(6, '0')
            }
        }
    }

    private fun getSimbol(device: WiredDevices): String {
        return if (device.typeProbeHumedad) "%" else "\u00baC"
    }

    private fun getLevelBattery(device: WiredDevices): String {
        var batteryLevel = ""
        if (device.deviceType != DevicesTypeHex.TYPE_ST0) {
            if (!device.wired) {
                batteryLevel = if (device.levelBatery < 20) {
                    device.levelBatery.toString() + " %"
                } else {
                    device.levelBatery.toString() + " %"
                }
            } else {
                // Wired devices show a voltage, so a level of 150 gives 150*20/1000 = 3.0 V, while
                // -1.0 gives an empty string. ST0 devices never get battery text.
                batteryLevel = if (device.levelBatery != -1.0) {
                    "${(device.levelBatery * 20) / 1000} V"
                } else {
                    ""
                }
            }
        }
        return batteryLevel
    }

    private fun getTemperature(device: WiredDevices): String {
        return if (device.instantTemp == 99.99) "-" else df.format(device.instantTemp).toString()
    }


}
