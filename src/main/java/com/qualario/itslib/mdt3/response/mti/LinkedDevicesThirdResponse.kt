/*
 * Decodes a command-93 frame that lists linked devices with variable-length identifiers. After a
 * count byte, each entry holds a type byte, an alias byte, a length byte and that many identifier
 * bytes. Parsing happens in the constructor and ends early on a short or inconsistent payload.
 */
package com.qualario.itslib.mdt3.response.mti

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.DevicesTypeThirdHex
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.onlineReport.models.DeviceLink

class LinkedDevicesThirdResponse(frame40: Frame40) : Frame40Response(frame40) {

    val numDevices = frame40.data[0]
    val listDevices = arrayListOf<DeviceLink>()

    init {
        var index = 1 //index in frame.data arr

        for (i: Int in 1..numDevices) {
            if (index + 2 >= frame40.data.size) break
            val deviceLink = DeviceLink()
            val tipoDispositivo = frame40.data[index++]
            var alias=frame40.data[index++]
            val largoID=frame40.data[index++]
            // A negative length byte, or one that runs past the payload, ends parsing, which keeps
            // the identifier reads below in range.
            if (largoID < 0 || index + largoID > frame40.data.size) break
            var idArray=arrayListOf<String>()
            for (numByte:Int in 1..largoID) {
                idArray?.add((frame40.data[index++].toInt() and 0xff).toString(16).padStart(2, '0'))
            }
            index+=largoID
            // The identifier bytes become two-digit hex pairs, are concatenated, parsed as a
            // base-16 Long and stored in decimal. For example, bytes 0x01 0x2C give "012c", which
            // is 300.
            deviceLink?.idDevice = idArray?.joinToString()?.replace(", ", "")?.toLong(16).toString()
            if (tipoDispositivo == DevicesTypeThirdHex.TYPE_CAUDALIMETRO.num.toByte()) {
                deviceLink?.typeDevices = "Caudalimetro"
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
        const val CMD: Byte = 93

        fun fromRaw(raw: ByteArray): LinkedDevicesThirdResponse? = Frame40.fromRaw(raw)?.let {
            if (it.cmd == CMD && it.data.size >= 2) {
                return@let LinkedDevicesThirdResponse(it)
            }
            return@let null
        }
    }

}
