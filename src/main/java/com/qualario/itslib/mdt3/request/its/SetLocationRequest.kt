package com.qualario.itslib.mdt3.request.its

/**
 * 0D - It sends to the ITS device the last position of the Master device to store it with the rest of the incidences.
 *
 * @property location byte array of a gps location followed by the "$MGPCE"
 */
internal class SetLocationRequest(
    val location: ByteArray?
) : ItsRequest() {
    companion object {
        /**
         * Decimal 13 is 0x0D.
         */
        const val CMD: Byte = 13
    }

    init {
        setCmd(CMD)
        val subData: MutableList<Byte> = mutableListOf()
        // The length prefix is one byte. A null location sends length 0 with no location bytes.
        subData.add(location?.size?.toByte() ?: 0)

        if (location != null) {
            subData.addAll(location.toTypedArray())
        }

        setData(subData.toByteArray())
        compose()
    }
}
