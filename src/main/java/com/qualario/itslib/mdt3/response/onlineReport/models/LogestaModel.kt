package com.qualario.itslib.mdt3.response.onlineReport.models

class LogestaModel {
    var idPerfilActual: Byte? = null
    var entryAndExitExtendState: Byte? = null
    var mascaraEstadoDigitalesVirtuales: EntradasDigitalesLogesta? = null
    var estadoSalidasDigitales: SalidasDigitalesLogesta? = null
    var mascaraEstadoEntradasLogicas: EntradaLogicaLogesta? = null

    /** One flag per virtual digital input, bit 0 first. */
    class EntradasDigitalesLogesta(vararg val entradas: Boolean)

    /** One flag per digital output, bit 0 first. */
    class SalidasDigitalesLogesta(vararg val salidas: Boolean)

    /** One flag per logical input, bit 0 first. */
    class EntradaLogicaLogesta(vararg val entradas: Boolean)
}
