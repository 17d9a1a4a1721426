/*
 * Parses the reader configuration from a command-76 frame's data into public properties. Three
 * fields sit at fixed indexes, then a length-prefixed URL follows, and its size decides where the
 * port, the driver-info flag and the CAN filter error count are read. fromRaw checks the frame
 * first, and if parsing runs past the end of the data it returns null.
 */
package com.qualario.itslib.mdt3.response.basescommon

import com.qualario.itslib.getShort2
import com.qualario.itslib.getStringIts
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class ConfigUreaderResponse(frame40: Frame40) : Frame40Response(frame40) {


    var statusDownloadTachograph:Boolean?=null
    var statusPermisionConnectionTCP:Boolean?=null
    var timeInMinutesChannelOpenAfterTurnOffMotor:Short?=null
    var url:String = ""
    var port:Short?=null
    var infoDriversTachograph:Boolean?=null
    var numErrorsCanbusFilter:Byte?=null



    init {

        statusDownloadTachograph = frame40.data[0] != 0.toByte()
        statusPermisionConnectionTCP = frame40.data[1] == 1.toByte()
        timeInMinutesChannelOpenAfterTurnOffMotor = frame40.data.getShort2(2)

        // Obtiene la URL
        val (length, bytes) = frame40.data.getStringIts(4)
        // offset stays 4 when getStringIts returns no bytes, so the later fields are then read
        // relative to index 4.
        var offset = 4
        if (bytes != null) {
            url = String(bytes, 0, bytes.size)
            offset += length.toInt()
        }

        // The port is read at offset + 1, so the byte at offset itself is not used. With a 10-byte
        // URL, offset is 14, the port comes from indexes 15–16, the flag from 17 and the error
        // count from 18.
        port = frame40.data.getShort2(offset + 1)

        infoDriversTachograph = frame40.data[offset + 3] == 1.toByte()
        numErrorsCanbusFilter = frame40.data[offset + 4]


    }



    companion object {

        const val CMD = 76.toByte()

        fun fromRaw(raw: ByteArray): ConfigUreaderResponse? {
            val frame40 = Frame40.fromRaw(raw)
            // Only two bytes are required here; any shortfall further on shows up as an
            // IndexOutOfBoundsException from the constructor.
            if (frame40 == null || frame40.cmd != CMD || frame40.data.size < 2) return null
            return try {
                ConfigUreaderResponse(frame40)
            } catch (e: IndexOutOfBoundsException) {
                null
            }

        }
    }
}
