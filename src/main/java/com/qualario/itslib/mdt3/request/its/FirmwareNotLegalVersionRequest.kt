/*
 * Builds an ITS request that sets only the command byte ('J', code 74, i.e. 0x4A), then composes
 * it.
 */
package com.qualario.itslib.mdt3.request.its

/**
 * 4A - Firmware not legal version.
 */
internal class FirmwareNotLegalVersionRequest : ItsRequest() {
    companion object {
        const val CMD: Byte = 'J'.code.toByte()
    }

    init {
        setCmd(CMD)
        compose()
    }
}
