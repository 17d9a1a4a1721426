package com.qualario.itslib.mdt3.request.baliza

import com.qualario.itslib.crc16
import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

/**
 * CMD 53
 * Comando para la transmision de los ficheros
 */
class DownloadApplyRequest : DSiRequest {
    /**
     * Announces two files in one request, each with its size and CRC16.
     */
    constructor(
        deviceType: Int, serialNumber: Int, idFile1: String,
        file: ByteArray, idFile2: String, file2: ByteArray
    ) : super() {
        cmd = CMD
        // Pad widths are hex digits: 2 is 1 byte, 6 is 3, 8 is 4 and 4 is 2. A 1024-byte file
        // gives size "00000400".
        val data = deviceType.decimalAHexadecimalPad(2) + // type device
                serialNumber.decimalAHexadecimalPad(6) + // serial device
                "FF" + // user security
                idFile1 + // id file 1
                file.size.decimalAHexadecimalPad(8) + // size file 1
                file.crc16().decimalAHexadecimalPad(4) + //hash file 1
                idFile2 + // id file 2
                file2.size.decimalAHexadecimalPad(8) +  // size file 2
                file2.crc16().decimalAHexadecimalPad(4) // hash file 2
        this.data = data.hexToByteArray()
        compose()
    }

    constructor(deviceToSend: String, serialNumber: String, idTypeFirm: String, file: ByteArray) : super() {
        cmd = CMD
        // These fields arrive already as hex text and are inserted unchanged.
        val data = deviceToSend + // type device
                serialNumber + // serial device
                idTypeFirm + // firmware type id
                file.size.decimalAHexadecimalPad(8) + // size file 1
                file.crc16().decimalAHexadecimalPad(4) //hash file 1
        this.data = data.hexToByteArray()
        compose()
    }

    companion object {
        const val CMD: Byte = 0x35
    }
}
