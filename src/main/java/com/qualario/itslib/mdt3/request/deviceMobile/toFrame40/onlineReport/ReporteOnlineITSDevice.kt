package com.qualario.itslib.mdt3.request.deviceMobile.toFrame40.onlineReport

/**
 * clase para el reporte online de un ITS device
 * @param signalSupport, Datos Concatenados Reporte a Enviar
 * @param serialNumber, numero de serie del dispositivo
 * @param seq, Secuencia del dispositivo
 * @param alias, Alias del Devices
 */
class ReporteOnlineITSDevice(signalSupport:String,serialNumber:Int,seq:Int,alias:Int) {
    var command: Int
    var serialNumber: Int
    var alias:Int
    var data:String
    var secuencia:Int
    /**
     * Asignación de la fracción para datos internos
     */
    init {
        command = 0x4E
        this.serialNumber = serialNumber
        this.alias = alias
        data = signalSupport
        // ReporteOnlineRequest uses secuencia as the frame seq, truncated to one byte, and sends
        // alias as one byte.
        secuencia = seq
    }
}
