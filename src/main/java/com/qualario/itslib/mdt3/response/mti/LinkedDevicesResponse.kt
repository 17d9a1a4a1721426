/*
 * Decodes the payload of a command-87 frame into a list of DeviceLink entries. The first data byte
 * gives the entry count, and each fixed-size entry that follows carries a type byte, an identifier
 * and an alias byte. All parsing runs in the constructor, so numDevices and listDevices are ready
 * as soon as fromRaw returns. The loop stops early when the payload is shorter than the count
 * promises.
 */
package com.qualario.itslib.mdt3.response.mti

import com.qualario.itslib.getInt3
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.onlineReport.models.DeviceLink

class LinkedDevicesResponse(frame40: Frame40) : Frame40Response(frame40) {

    /**
     * Read as a signed Byte, so a count above 127 is negative, the 1..numDevices range below is
     * empty and listDevices stays empty.
     */
    val numDevices = frame40.data[0]
    val listDevices = arrayListOf<DeviceLink>()

    init {
        var index = 1 //index in frame.data arr

        for (i: Int in 1..numDevices) {
            // Stops before an entry whose alias byte (entry start plus 4) would lie past the
            // payload. For example, the first entry at index 1 needs at least 6 bytes, and the
            // second, at index 16, needs at least 21.
            if (index + 4 >= frame40.data.size) break

            val deviceLink = DeviceLink()
            val tipoDispositivo = frame40.data[index++]
                    // index already points past the type byte, so getInt3 reads from one byte
                    // after the type, and the alias sits three bytes further on.
                    val id = getInt3(frame40.data, index)
                    var alias=frame40.data[index + 3]
            // each device entry takes 15 bytes
            index += 14
            deviceLink?.idDevice = id.toString()
            // Types with a DevicesTypeHex entry get both its nameDevice and the enum value. Modem,
            // GPS, Bluetooth and several hubs and sensors get only a literal label. An unmatched
            // type byte leaves both fields as DeviceLink set them.
            if (tipoDispositivo == DevicesTypeHex.TYPE_MTIS.num.toByte()) {
                deviceLink?.typeDevices = DevicesTypeHex.TYPE_MTIS.nameDevice
                deviceLink?.typeDevicesHex = DevicesTypeHex.TYPE_MTIS
            } else if (tipoDispositivo == DevicesTypeHex.TYPE_TERMOTEL.num.toByte()) {
                deviceLink?.typeDevices = DevicesTypeHex.TYPE_TERMOTEL.nameDevice
                deviceLink?.typeDevicesHex = DevicesTypeHex.TYPE_TERMOTEL
            } else if (tipoDispositivo == DevicesTypeHex.TYPE_ST0.num.toByte()) {
                deviceLink?.typeDevices = DevicesTypeHex.TYPE_ST0.nameDevice
                deviceLink?.typeDevicesHex = DevicesTypeHex.TYPE_ST0
            } else if (tipoDispositivo == DevicesTypeHex.TYPE_MODEM.num.toByte()) {
                deviceLink?.typeDevices =  "Módem"
            } else if (tipoDispositivo == DevicesTypeHex.TYPE_GPS.num.toByte()) {
                deviceLink?.typeDevices = "GPS"
            } else if (tipoDispositivo == DevicesTypeHex.TYPE_BLUETOOTH.num.toByte()) {
                deviceLink?.typeDevices =  "Bluetooth"
            }
            else if (tipoDispositivo == DevicesTypeHex.TYPE_WIRELESS_HUB.num.toByte()) {
                deviceLink?.typeDevices =  DevicesTypeHex.TYPE_WIRELESS_HUB.nameDevice
                deviceLink?.typeDevicesHex = DevicesTypeHex.TYPE_WIRELESS_HUB
            }
            else if (tipoDispositivo == DevicesTypeHex.TYPE_COOLER.num.toByte()) {
                deviceLink?.typeDevices =  "Frigo"
            }
            else if (tipoDispositivo == DevicesTypeHex.TYPE_EXPANDER.num.toByte()) {
                deviceLink?.typeDevices =  "Expansor"
            }
            else if (tipoDispositivo == DevicesTypeHex.TYPE_WIRELESS_PROBE.num.toByte()) {
                deviceLink?.typeDevices =  DevicesTypeHex.TYPE_WIRELESS_PROBE.nameDevice
                deviceLink?.typeDevicesHex = DevicesTypeHex.TYPE_WIRELESS_PROBE
            }
            else if (tipoDispositivo == DevicesTypeHex.TYPE_WIRELESS_HUB_SPI.num.toByte()) {
                deviceLink?.typeDevices =  "HUB Gateway"
            }
            else if (tipoDispositivo == DevicesTypeHex.TYPE_WIRELESS_DOOR_SENSOR.num.toByte()) {
                deviceLink?.typeDevices =  "Sensor de Puerta"
            }
            else if (tipoDispositivo == DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE.num.toByte()) {
                deviceLink?.typeDevices =  DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE.nameDevice
                deviceLink?.typeDevicesHex = DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE
            }
            else if (tipoDispositivo == DevicesTypeHex.TYPE_ION.num.toByte()) {
                deviceLink?.typeDevices =  DevicesTypeHex.TYPE_ION.nameDevice
                deviceLink?.typeDevicesHex = DevicesTypeHex.TYPE_ION
            }
            else if (tipoDispositivo == DevicesTypeHex.TYPE_WIRELESS_ION_HUB.num.toByte()) {
                deviceLink?.typeDevices =  "iON Hub"
            }
            else if (tipoDispositivo == DevicesTypeHex.TYPE_WIRELESS_PROBE_HUB.num.toByte()) {
                deviceLink?.typeDevices =  "Probe Hub"
            }
            if (alias.toString()=="-1"){
                deviceLink?.aliasHubAsociado="Todos"
            }else{
                deviceLink?.aliasHubAsociado=alias.toString()
            }


            listDevices?.add(deviceLink!!)
        }




    }

    companion object {
        const val CMD: Byte = 87

        /**
         * Returns null when the frame fails to parse, carries another command or has no data. The
         * non-empty check guarantees that data[0] exists for numDevices.
         */
        fun fromRaw(raw: ByteArray): LinkedDevicesResponse? = Frame40.fromRaw(raw)?.let {
            if (it.cmd == CMD && it.data.isNotEmpty()) {
                return@let LinkedDevicesResponse(it)
            }
            return@let null
        }
    }

}
