/*
 * Decodes a Frame40 reply with command 93 into a device count and a list of DeviceLink entries.
 * fromRaw parses and filters the raw bytes. The constructor then walks the data after the count
 * with a running offset, reading each entry's header and id bytes, and stops early on truncated or
 * invalid input.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.DevicesTypeThirdHex
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.onlineReport.models.DeviceLink

class LinkedDevicesThirdResponseIon(frame: Frame40) : Frame40Response(frame) {

    val numDevices: Byte
    val listDevices: ArrayList<DeviceLink> = ArrayList()


    init {
        var position: Int
        this.numDevices = frame.data[0]
        position = 1
        if (numDevices >= 1) {
            // Each entry: device type, associated hub, id length, id bytes
            for (i in 1..numDevices) {
                // Stops when fewer than three header bytes remain, so a count larger than the
                // entries present yields a shorter list.
                if (position + 3 > frame.data.size) break
                val devicesLink = DeviceLink()
                val typeLinkDevice = frame.data[position]
                position += 1
                val numHubAsoc = frame.data[position]
                position += 1
                val numIdDevice = frame.data[position]
                position +=1
                // Stops on a zero or negative id length, or when the id bytes would run past the
                // data.
                if (numIdDevice < 1 || position + numIdDevice > frame.data.size) break
                val arrayIdDevice: ArrayList<String> = ArrayList()
                (1..numIdDevice).forEach {
                    // Each id byte becomes two-digit lowercase hex; bytes 0x12, 0x34 give "1234",
                    // which parses as 4660.
                    val idDevice = (frame.data[position].toInt() and 0xFF).toString(16).padStart(2, '0')
                    arrayIdDevice.add(idDevice)
                    position += 1
                }
                position += numIdDevice
                // Concatenates the hex pairs and parses them in base 16; a value too large for a
                // Long gives null and ends the loop.
                val idDeviceValue = arrayIdDevice.joinToString().replace(", ", "").toLongOrNull(16) ?: break
                devicesLink.idDevice = idDeviceValue.toString()
                // Only this one type gets a label; other types leave typeDevices unchanged.
                if (typeLinkDevice == DevicesTypeThirdHex.TYPE_CAUDALIMETRO.num.toByte()) {
                    devicesLink.typeDevices = "Caudalimetro"
                }
                if (numHubAsoc.toString() == "-1") {
                    devicesLink.aliasHubAsociado = "Todos"
                } else {
                    devicesLink.aliasHubAsociado = numHubAsoc.toString()
                }
                listDevices.add(devicesLink)
            }
        }
    }

    companion object {
        const val CMD: Byte = 93.toByte()

        fun fromRaw(raw: ByteArray): LinkedDevicesThirdResponseIon? {
            val frame = Frame40.fromRaw(raw)
            val cmd = frame?.cmd
            if (frame != null
                && cmd is Byte
                && cmd == CMD
                && frame.data.size >= 2
            )
                return LinkedDevicesThirdResponseIon(frame)

            return null
        }
    }
}
