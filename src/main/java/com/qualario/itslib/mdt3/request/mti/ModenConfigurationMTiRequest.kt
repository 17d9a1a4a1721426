/*
 * Builds a 0x02 frame carrying requireData as given, unlike the data-less
 * ConsultConfigurationModemRequest.
 */
package com.qualario.itslib.mdt3.request.mti

class ModenConfigurationMTiRequest(requireData: ByteArray) : MTiRequest() {

    companion object {
        const val CMD: Byte = 0x02
    }

    init {
        cmd = CMD
        data = requireData
        compose()
    }
}
