package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.toByte
import com.qualario.itslib.toByteArray4

/**
 * 0B - Set up the date and time of the ITS device.
 *
 * @property silent The length of this value is 1 byte.
 * Possible values: 0x00 or 0x01.
 *  - 00 Perform an on-line report of the job list.
 *  - 01 Annotation form an event in the information log.
 * @property date Date in timestamp.
 */
internal class SetDateTimeRequest(
    date: Int,
    silent: Boolean
) : ItsRequest() {
    companion object {
        /**
         * Decimal 11 is 0x0B, matching command 0B.
         */
        const val CMD: Byte = 11
    }

    init {
        setCmd(CMD)
        val subData = mutableListOf<Byte>()
        // The one-byte silent flag goes before the date bytes.
        subData.add(silent.toByte())
        subData.addAll(toByteArray4(date).toTypedArray())
        setData(subData.toByteArray())
        compose()
    }
}
