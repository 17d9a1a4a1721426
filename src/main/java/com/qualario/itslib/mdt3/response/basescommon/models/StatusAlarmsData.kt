/*
 * Holds one alarm's status as a mutable data class whose generated equals, hashCode and copy cover
 * all thirteen fields.
 */
package com.qualario.itslib.mdt3.response.basescommon.models

import com.qualario.itslib.mdt3.response.basescommon.Inhibition

/**
 * No field has a default, so every constructor call must pass all thirteen values, null where one
 * is absent.
 */
data class StatusAlarmsData (
    var alias: Int?,

    /**CONFIGURADAS*/
    var configuredAlarm: Boolean?,

    var enabled: Boolean?,
    var armada: Boolean?,
    var inhibited: Boolean?,
    var waitingForActivation: Boolean?,
    var activated: Boolean?,

    /**ESTADO DE LA SONDA*/
    var alarmProbeActivated: Boolean?,

    /**ESTADO DE LA ALARMA SONORA*/
    var alarmSonoraTimeOut: Boolean?,


    var inhibition: Inhibition?,

    var delayActivationAlarm: Boolean?,
    var activation: Boolean?,
    var valueSensor: Int?

)
