/*
 * Builds an MTi request with command 0x0a whose data is the request bytes, then the start date
 * bytes, then the end date bytes, composed at construction.
 */
package com.qualario.itslib.mdt3.request.mti

class TemperatureRecordsTermografoRequest(
    peticion: ByteArray,
    dateInit: ByteArray,
    dateFin: ByteArray
) : MTiRequest() {
    companion object {
        const val CMD: Byte = 0x0a
    }

    init {
        cmd = CMD

        data = peticion + dateInit + dateFin

        compose()
    }
}
