/*
 * Builds command 0x35 requests whose payload describes firmware files by size and crc16 checksum.
 * Each number is padded by decimalAHexadecimalPad, and the joined text is converted by
 * hexToByteArray.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.crc16
import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

class ApplyUpdateOldRequest : MTiRequest {
    companion object {
        const val CMD = (0x35).toByte()
    }

    @ExperimentalStdlibApi
    constructor(idTypeFirm: Byte, idFile1: String, file: ByteArray, idFile2: String, file2: ByteArray) : super() {
        this.setCmd(CMD)
        // The payload order is FF, idFile1, the file size at width 8 and the file's crc16 at width
        // 4, then the same three fields for idFile2 and file2.
        this.setData("FF${idFile1}${decimalAHexadecimalPad(file.size, 8)}${decimalAHexadecimalPad(crc16(file),4)}${idFile2}${decimalAHexadecimalPad(file2.size, 8)}${decimalAHexadecimalPad(crc16(file2),4)}".hexToByteArray())
    }

    @ExperimentalStdlibApi
    constructor(idTypeFirm: String, file: ByteArray) : super() {
        this.setCmd(CMD)
        // idTypeFirm is parsed as a decimal Int, so non-numeric text throws NumberFormatException;
        // the result is padded to width 2.
        this.setData("${decimalAHexadecimalPad(idTypeFirm.toInt(), 2)}${decimalAHexadecimalPad(file.size, 8)}${decimalAHexadecimalPad(crc16(file),4)}".hexToByteArray())
    }
}
