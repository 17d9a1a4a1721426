package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.hexToByteArray

/**
 * 32 - Download and send block of firmware.
 *
 * @property idFichero Value 0x2A.
 * @property offset Offset of the block, in hexadecimal.
 * @property dataFirm Firmware data of the block.
 */
internal class DownloadSendRequest(
    idFichero: String,
    offset: String,
    dataFirm: ByteArray
) : ItsRequest() {
    companion object {
        /**
         * '2' has code 0x32, matching command 32.
         */
        const val CMD: Byte = '2'.code.toByte()
    }

    init {
        setCmd(CMD)
        // The file id and offset form one hex string, and the raw firmware bytes follow it.
        setData(hexToByteArray(idFichero + offset) + dataFirm)
        compose()
    }
}
