package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.hexToByteArray

/**
 * 36 - Validate firmware, update firmware version and check CRC.
 * This command upgrades the firmware version for a specific device.
 *
 * @property idFile Value 0X2A.
 */
internal class ValidateUpdateAndCheckRequest(idFile: String) : ItsRequest() {
    companion object {
        /**
         * '6' has code 0x36, matching command 36.
         */
        const val CMD: Byte = '6'.code.toByte()
    }

    init {
        setCmd(CMD)
        // idFile is the only payload, converted from its hex string.
        setData(hexToByteArray(idFile))
        compose()
    }
}
