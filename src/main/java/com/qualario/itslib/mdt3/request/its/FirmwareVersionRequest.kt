/*
 * Builds an ITS request that sets only command byte 9, then composes it.
 */
package com.qualario.itslib.mdt3.request.its

/**
 * 09 - Firmware version.
 */
internal class FirmwareVersionRequest : ItsRequest() {
    companion object {
        const val CMD: Byte = 9
    }

    init {
        setCmd(CMD)
        compose()
    }
}
