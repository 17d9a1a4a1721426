package com.qualario.itslib.mdt3.request.its

/**
 * 0F - Power off.
 *
 * This command turns off the ITS device, stopping all their operations.
 */
internal class PowerOffRequest : ItsRequest() {
    companion object {
        /**
         * Decimal 15 is 0x0F, matching command 0F.
         */
        const val CMD: Byte = 15
    }

    init {
        setCmd(CMD)
        compose()
    }
}
