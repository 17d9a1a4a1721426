package com.qualario.itslib.mdt3.request.its

/**
 * 0C - Set the mode value of ITS device.
 *
 * @property enable The length of this value is 1 byte.
 * @property hours Value between "00" to "06".
 */
internal class SetLabModeRequest(
    val enable: Boolean,
    hours: Byte
) : ItsRequest() {
    companion object {
        const val CMD: Byte = 12
    }

    init {
        setCmd(CMD)
        // Enabling sends 01, 3C and the hours byte, while disabling sends only 00.
        setData(
            if (enable)
                byteArrayOf(1, 0x3C.toByte(), hours)
            else
                byteArrayOf(0)
        )
        compose()
    }
}
