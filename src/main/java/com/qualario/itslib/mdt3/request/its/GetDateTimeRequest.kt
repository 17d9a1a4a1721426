package com.qualario.itslib.mdt3.request.its

/**
 * 01 - Get date and time of ITS device.
 */
internal class GetDateTimeRequest : ItsRequest() {
    companion object {
        /**
         * Decimal 1 is 0x01. The request has no payload.
         */
        const val CMD: Byte = 1
    }

    init {
        setCmd(CMD)
        compose()
    }
}
