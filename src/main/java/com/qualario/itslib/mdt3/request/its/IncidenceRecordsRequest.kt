package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.toByteArray4

/**
 * 05 - Incidence records.
 *
 * @property startDate Begin date in timestamp.
 * @property endDate End date in timestamp.
 */
internal class IncidenceRecordsRequest(
    startDate: Int,
    endDate: Int
) : ItsRequest() {
    companion object {
        const val CMD: Byte = 5
    }

    init {
        setCmd(CMD)
        val subData = mutableListOf<Byte>()

        // The payload starts with the fixed bytes 00 C8 00, then the start date and the end date,
        // in that order.
        subData.addAll(arrayOf(0x00.toByte(), 0xC8.toByte()))
        subData.add(0x00.toByte())
        subData.addAll(toByteArray4(startDate).toTypedArray())
        subData.addAll(toByteArray4(endDate).toTypedArray())
        setData(subData.toByteArray())
        compose()
    }
}
