package com.qualario.itslib.mdt3.request.deviceMobile.toFrame40.onlineReport

import com.qualario.itslib.decimalAHexadecimalPad

/**
 * clase para construir la fraccion del Gsm Concatenado
 * @param signalSupport, Calidad de Signal.
 */
class Gsm(signalSupport:Int) {
    var command:String
    lateinit var data:String
    /**
     * Asignación de la fracción para datos del Gsm
     */
    init {
        // This is a single digit, and ReporteOnlineRequest pads it to two digits before sending.
        command = "8"
        this.setData(signalSupport)
    }

    //set atributos
    /**
     * @param signal, Calidad de señal del Gsm
     */
    private fun setData(signal:Int) {
        // The signal is sent as one byte in two hex digits.
        data= signal.decimalAHexadecimalPad(2)
    }
}
