/*
 * Builds a command 0x43 request whose payload is the chosen ConfigurationLowPowerMode code
 * converted by hexToByteArray.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

@ExperimentalStdlibApi
class ConfigurationLowPowerModeRequestMTI(requestData:ConfigurationLowPowerMode): MTiRequest(){

    companion object {
        const val CMD = (0x43).toByte()
    }

    /**
     * paramConfiguration is a var, so reassigning it on an entry changes the payload of every
     * request built with that mode afterwards.
     */
    enum class ConfigurationLowPowerMode(var paramConfiguration: String) {
        NotApply("00") ,
        OpertativeLowPower("01") ,
        OffDevice("02") ,
        IgnoreTemp("03") ,
        Query("FF")
    }
    init {
        this.setCmd(CMD)
        // Every mode attaches its code as payload; Query sends FF.
        setData(requestData.paramConfiguration.hexToByteArray())
        compose()
    }


}
