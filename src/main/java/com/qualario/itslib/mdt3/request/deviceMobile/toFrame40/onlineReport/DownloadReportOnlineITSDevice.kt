package com.qualario.itslib.mdt3.request.deviceMobile.toFrame40.onlineReport

/**
 * clase para el reporte de descarga de un ITS device
 * @param signalSupport, Dato de Descarga
 * @param serialNumber, Numero de Serie del dispositivo
 * @param seq, Numero de secuencia
 */
class DownloadReportOnlineITSDevice(signalSupport:String,serialNumber:Int,seq:Int) {
    var command: Int
    var serialNumber: Int
    var data:String
    var sequence: Int
    /**
     * Asignación de la fracción para datos DOwnload Reporte Online
     */
    init {
        command = 0x4F
        this.serialNumber =serialNumber
        // data is hex text placed right after the 02 marker in ReporteOnlineRequest, and its
        // length fields round odd lengths up.
        data = signalSupport
        sequence = seq
    }
}
