package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

@ExperimentalStdlibApi
class ConfigurationLowPowerModeRequestMTI(requestData:ConfigurationLowPowerMode): MTiRequest(){

    companion object {
        const val CMD = (0x43).toByte()
    }

    /**
     * The hex code of each mode fits in a single byte.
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
        // Only Query attaches its code, FF, as payload; every other mode sends command 0x43 with
        // an empty payload, so its code is never transmitted.
        when(requestData){
            ConfigurationLowPowerMode.Query->{
                setData(requestData.paramConfiguration.hexToByteArray())
            }
            else -> {}
        }
        compose()
    }


}
