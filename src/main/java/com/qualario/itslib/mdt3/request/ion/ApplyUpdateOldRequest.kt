/*
 * Builds command 0x35 requests that describe update files by size and crc16 in one of two hex
 * layouts, converted to payload bytes with hexToByteArray.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.crc16
import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

class ApplyUpdateOldRequest: IonRequest {

    constructor (idTypeFirm: Byte, idFile1: String, file: ByteArray, idFile2: String, file2: ByteArray): super() {
        setCmd(0x35)
        // Layout: the byte FF, then for each of the two files its id string, its size padded to
        // width 8 and its crc16 padded to width 4.
        setData(("FF" + idFile1 +
                decimalAHexadecimalPad(file.size, 8) +
                decimalAHexadecimalPad(file.crc16(), 4) +
                idFile2 +
                decimalAHexadecimalPad(file2.size, 8) +
                decimalAHexadecimalPad(file2.crc16(), 4)
                ).hexToByteArray()
        )
    }

    constructor (idTypeFirm: String, file: ByteArray): super() {
        setCmd(0x35)
        // idTypeFirm is parsed as a decimal Int, so non-numeric text throws NumberFormatException;
        // it is padded to width 2 and placed before the file's size and crc16.
        setData((decimalAHexadecimalPad(idTypeFirm.toInt(), 2) +
                decimalAHexadecimalPad(file.size, 8) +
                decimalAHexadecimalPad(file.crc16(), 4)
                ).hexToByteArray()
        )
    }

}
