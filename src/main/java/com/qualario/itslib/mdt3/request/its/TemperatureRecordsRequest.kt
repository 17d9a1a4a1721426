package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

/**
 * 04 - Records from temperature sensor.
 *
 * @property size Maximum elements included for response. Value between 0001H and 0999H.
 * @property startDate Begin date in timestamp. FFFFFFFF for all dates.
 * @property endDate End date in timestamp. FFFFFFFF for all dates.
 */
internal class TemperatureRecordsRequest : ItsRequest {
    companion object {
        const val CMD: Byte = 4

        /**
         * The two-date constructor uses this as the maximum number of records.
         */
        const val DEFAULT_SIZE = 100
    }

    constructor(startDate: Int, endDate: Int) : super() {
        setCmd(CMD)
        // Widths of 4, 8 and 8 digits give a 10-byte payload: size, start date, end date.
        val data = decimalAHexadecimalPad(DEFAULT_SIZE, 4) +
                decimalAHexadecimalPad(startDate, 8) +
                decimalAHexadecimalPad(endDate, 8)
        setData(hexToByteArray(data))
        compose()

    }

    /**
     * This has the same layout as above, with a size chosen by the caller.
     */
    constructor(size: Int, startDate: Int, endDate: Int) : super() {
        setCmd(CMD)
        val data = decimalAHexadecimalPad(size, 4) +
                decimalAHexadecimalPad(startDate, 8) +
                decimalAHexadecimalPad(endDate, 8)
        setData(hexToByteArray(data))
        compose()
    }
}
