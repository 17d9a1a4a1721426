package com.qualario.itslib.mdt3.request.its

/**
 * 5D - Wet.
 *
 * This command performs wet on the nozzles of the ITS device, and inactivity time is taken into account for this operation.
 */
internal class WetRequest : ItsRequest() {
    companion object {
        /**
         * ']' has code 0x5D, matching command 5D. No payload is sent.
         */
        const val CMD: Byte = ']'.code.toByte()
    }

    init {
        setCmd(CMD)
        compose()
    }
}
