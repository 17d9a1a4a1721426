/*
 * Builds ITS command 0x35 frames that announce firmware files, with their size and crc16 computed
 * from the file bytes. It also lists the error codes for this command.
 */
package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.crc16
import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

class DownloadApplyRequest : ItsRequest {
    companion object {
        const val CMD: Byte = 0x35
    }

    /**
     * Builds the two-file form. The fields are the device type in 2 hex digits, the serial in 6,
     * an FF separator, then for each file its id, its size in 8 digits and its crc16 in 4. For
     * example, a 10-byte file gives the size field 0000000A.
     */
    constructor(deviceTipe: Int, serialNumber: Int, idFile1:String, file:ByteArray, idFile2:String, file2:ByteArray): super(){
        this.cmd= CMD
        this.data=
            (decimalAHexadecimalPad(deviceTipe, 2) +
                    decimalAHexadecimalPad(serialNumber, 6) + "FF" +
                idFile1 +
                    decimalAHexadecimalPad(file.size, 8) +
                    decimalAHexadecimalPad(crc16(file), 4) +
                idFile2 +
                    decimalAHexadecimalPad(file2.size, 8) +
                    decimalAHexadecimalPad(crc16(file2), 4)).hexToByteArray()
        this.compose()
    }
    /**
     * Builds the one-file form. The device, serial and firmware type are taken as ready-made hex
     * strings, and only the size and crc16 are computed from the file.
     */
    constructor(deviceToSend : String, serialNumber: String, idTypeFirm: String,file:ByteArray): super() {
        this.cmd= CMD
        this.data = (deviceToSend + serialNumber + idTypeFirm + decimalAHexadecimalPad(file.size, 8) + decimalAHexadecimalPad(crc16(file), 4)).hexToByteArray()
        this.compose()
    }

    /**
     * codeError is the raw error byte for each case. The codes are not listed in numeric order:
     * 0x02, 0x10, 0x12 to 0x14, then 0x03, 0x08 and 0x09.
     */
    enum class DownloadApplyRequestCodeError(val codeError: Byte) {

        ERROR_DE_PARAMETROS_INVALIDOS(0x02),

        ERROR_FICHERO_DE_ACCESO_AL_FICHERO_DE_FIRMWARE(0x10),

        ERROR_FICHERO_DE_ESCRITURA_EN_FICHERO_DE_FIRMWARE(0x12),

        ERROR_FICHERO_DE_LECTURA_EN_FICHERO_DE_FIRMWARE(0x13),

        ERROR_FICHERO_DE_FIRMA_DE_CRC_EN_FICHERO_DE_FIRMWARE(0x14),

        ERROR_FICHERO_DE_FIRMWARE_CORRUPTO(0x03),

        ERROR_FICHERO_DE_FIRMWARE_NO_VALIDO_PARA_EL_DISPOSITIVO(0x08),

        ERROR_VALIDACION_DE_FIRMWARE_PENDIENTE_EN_EL_DISPOSITIVO(0x09)
    }
}
