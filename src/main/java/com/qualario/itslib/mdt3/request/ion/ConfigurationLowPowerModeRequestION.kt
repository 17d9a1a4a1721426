package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.request.mti.ConfigurationLowPowerModeRequestMTI

/**
 * Modo De Bajo Consumo
 */
@OptIn(ExperimentalStdlibApi::class)
class ConfigurationLowPowerModeRequestION (requestData: ConfigurationLowPowerModeRequestMTI.ConfigurationLowPowerMode): IonRequest() {

    companion object {
        const val CMD:Byte = 0x43
    }

    init {
        setCmd(CMD)
        // Only Query carries data, namely its paramConfiguration; every other mode sends the
        // command byte alone.
        when(requestData) {
            ConfigurationLowPowerModeRequestMTI.ConfigurationLowPowerMode.Query -> setData(requestData.paramConfiguration.hexToByteArray())
            else -> {}
        }
        compose()
    }
}
