/*
 * Reads a command 0x38 progress reply whose first four data bytes are, in order, file number,
 * step, status and percentage; fromRaw rejects frames with fewer than 4 data bytes so the reads in
 * init stay in range.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class FirmwareLibOficialUpdateResponse(frame40: Frame40): Frame40Response(frame40) {
   val fileNum: Byte
    val filePaso: Byte
    val status:   Byte
    val porcentaje: Byte

    init {
        fileNum = frame40.data[0]
        filePaso = frame40.data[1]
        status  = frame40.data[2]
        porcentaje  = frame40.data[3]

    }


    companion object {
        const val CMD = 56.toByte() //X38
        fun fromRaw(raw: ByteArray): FirmwareLibOficialUpdateResponse? {
            val frame40 = Frame40.fromRaw(raw)
            if (frame40 != null && frame40.cmd == CMD && frame40.data.size >= 4)
                return FirmwareLibOficialUpdateResponse(frame40)
            return null
        }
    }
}
