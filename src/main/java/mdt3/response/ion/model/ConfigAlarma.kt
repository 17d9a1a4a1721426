/*
 * Plain holder of one alarm's six settings, each a byte that starts at zero.
 */
package mdt3.response.ion.model

class ConfigAlarma {

    var alarmStatus = 0.toByte()
    var inputAssociatedAlarm = 0.toByte()
    var statusEntry = 0.toByte()
    var timeDelay = 0.toByte()
    var timeActiveOutput = 0.toByte()
    var timeInactive = 0.toByte()

}
