/*
 * Builds an ION request with command 0x41 that asks for one kind of cooler engine information,
 * chosen by an enum value.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

class InformationCoolerIonEngineRequest(dataRequest: QUERY_TYPE_COOLER_ENGINE): IonRequest() {

    companion object {
        const val CMD: Byte = 0x41
    }

    val dataRequest = dataRequest

    enum class QUERY_TYPE_COOLER_ENGINE() {
        VERSION_FIRMWARE,
        HORAS_TOTALES,
        HORAS_TOTALES_ELECTRICO,
        HORAS_TOTALES_MOTOR,
        ALARMAS_REGISTRADAS,
        FECHA_Y_HORA_UNIDAD,
        IDENTIFICACION_EQUIPO_DE_FRIO
    }

    init {
        setCmd(CMD)
        // The enum ordinal, padded to width 2 by decimalAHexadecimalPad, becomes the payload. For
        // example, HORAS_TOTALES has ordinal 1. Reordering or inserting entries changes the codes
        // sent.
        setData(hexToByteArray(decimalAHexadecimalPad(dataRequest.ordinal, 2)))
        compose()
    }

}
