package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

/**
 * 55 - Set up connection cycle.
 *
 * Note: After sending this command the ITS device clean up the connection in progress and begin the connection cycle.
 * After this command ITS device cut the connection.
 * If the time out runs out ITS device do not make any check about DCD oscillation nor connection status, just do a hang up and a reset.
 *
 * @property seqInit Set 0x1 before and set 0xff for a general initialization.
 */
internal class SetConnectionCycleRequest(seqInit: Int) : ItsRequest() {
    companion object {
        /**
         * 'U' has code 0x55, matching command 55.
         */
        const val CMD: Byte = 'U'.code.toByte()
    }

    init {
        setCmd(CMD)
        // seqInit is padded to two hex digits, so the payload is a single byte.
        setData(hexToByteArray(decimalAHexadecimalPad(seqInit, 2)))
        compose()
    }
}
