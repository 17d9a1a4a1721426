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
        // Every mode attaches its paramConfiguration as payload; Query sends FF.
        setData(requestData.paramConfiguration.hexToByteArray())
        compose()
    }
}
