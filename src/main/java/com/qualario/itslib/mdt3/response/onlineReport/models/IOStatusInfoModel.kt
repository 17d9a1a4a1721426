/*
 * Singleton snapshot of input, output, alarm and power state shared by every reader, where each
 * write replaces the earlier value. Most flags are Int fields that read 0 until set.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

object IOStatusInfoModel {

    var entradaAlimentacion = 0.0
    var bateria = 0.0
    var expansorPresente = 0
    var entradaDigital1 = 0
    var entradaDigital2 = 0
    var contactoPorMovimiento = 0
    var entradaDigitalDelExpansor = 0
    var entradaDigital4 = 0
    var entradaAnalogica1: Short = 0
    var entradaAnalogica2: Short = 0
    var alarmaDePuertaArmada = 0
    var alarmaDePuertaProduciendose = 0
    var salidaDigital1 = 0
    var salidaDigital2 = 0
    var alarmaSonando = 0
    var socBateria: Byte = 0

    /**
     * These five power flags are nullable Booleans, so an unset value stays distinct from false.
     */
    var fuenteAlimentacion : Boolean?= null
    var bateriaPresente : Boolean?= null
    var bateriaCargando : Boolean?= null
    var cargadorSobreTemp : Boolean?= null
    var bateriaSobreTemp : Boolean?= null

    var puertaCerrada = 0
    var lowPowerMode = 0
    var inputDigital3 = 0
    var funcionamientoSinAlimentacionExterna = 0
    var motorDeFrioActivo = 0
    var salidaDigital = 0
    var salidaDigital3 = 0
    var salidaDigital4 = 0
    var contactActive = 0
}
