/*
 * Mutable holder of one device configuration. Numbers and byte settings start at 0 and text fields
 * start empty; the interruption mask, threshold and duration come in two sets.
 */
package mdt3.response.its.model

class ConfigItsModel {

    var serialNumber = 0
    var synchronizeThermograph = 0.toByte()
    var businessKey = ""
    var location = ""
    var maskInterruption = 0
    var thresholdInterruption = 0
    var durationInterruption = 0
    var maskInterruption2 = 0
    var thresholdInterruption2 = 0
    var durationInterruption2 = 0
    var allowGatewayConnection = 0.toByte()
    var allowTabletConnection = 0.toByte()
    var adsBeforeConnectionGateway = 0.toByte()
    var adsBeforeConnectionTablet = 0.toByte()
    var heartbeatTimeout = 0.toByte()
    var filtroLogErrores = 0
    var filtroLogEventos = 0
    var gatewayStatus = 0.toByte()
    var automaticPowerOff = 0.toByte()

}
