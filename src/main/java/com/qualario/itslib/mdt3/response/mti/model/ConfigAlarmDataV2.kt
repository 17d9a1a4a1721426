/*
 * A single shared object, so its four settings are global; null means not set.
 */
package com.qualario.itslib.mdt3.response.mti.model

object ConfigAlarmDataV2 {

    var funAlarmSonora: Boolean? = null
    var timpoInactivaDigitalAlarmaON: Int? = null
    var timeActiveDigitalAlarmON: Int? = null
    var timeMaxActivationAlarm: Int? = null

}
