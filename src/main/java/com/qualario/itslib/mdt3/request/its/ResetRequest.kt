package com.qualario.itslib.mdt3.request.its

/**
 * 0E. Reset
 *
 * This command restarts the ITS device, whatever its state.
 */
internal class ResetRequest : ItsRequest() {
    companion object {
        /**
         * Decimal 14 is 0x0E, matching command 0E.
         */
        const val CMD: Byte = 14
    }

    init {
        setCmd(CMD)
        compose()
    }
}
