package com.qualario.itslib.mdt3.request.its

/**
 * 4B - Get configuration.
 *
 * @property requireData The length of this value is 1 byte.
 * Value between "00" to "FF" with only one value returned corresponding to the bit to 1.
 * - 80 (1000 0000): Defined configuration from MDT/WEB station.
 * - 40 (0100 0000): Flash configuration.
 * - 20 (0010 0000): Last configuration send to MDT/WEB Station.
 * - 10 (0001 0000): Lab mode configuration.
 * - 08 (0000 1000): Last Adjust parameter.
 * - 04 (0000 0100): Temperature parameter.
 * - 02 (0000 0010): Configuration to office lab mode.
 * - 01 (0000 0001): Last configuration send to Master Device.
 */
internal class GetConfigurationItsRequest(requireData: ByteArray) : ItsRequest() {
    companion object {
        /**
         * 'K' has code 0x4B, matching command 4B.
         */
        const val CMD: Byte = 'K'.code.toByte()
    }

    init {
        setCmd(CMD)
        // requireData is sent as is, and its one-byte length is not checked here.
        setData(requireData)
        compose()
    }
}
