package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.hexToByteArray

/**
 * 34 - Firmware download to validate.
 *
 * @property typeDevice Value between "00" to "FF".
 * @property offsetInit Offset where located the file.
 * @property size Length of file.
 * @property crcFirm CRC of file.
 */
internal class DownloadValidateRequest(
    typeDevice: String,
    offsetInit: String,
    size: String,
    crcFirm: String
) : ItsRequest() {
    companion object {
        /**
         * '4' has code 0x34, matching command 34.
         */
        const val CMD: Byte = '4'.code.toByte()
    }

    init {
        setCmd(CMD)
        // The four strings are joined unchecked, so each string's digit count sets its field
        // width.
        setData(hexToByteArray(typeDevice + offsetInit + size + crcFirm))
        compose()
    }
}
