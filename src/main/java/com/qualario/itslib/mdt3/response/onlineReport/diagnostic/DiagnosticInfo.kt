package com.qualario.itslib.mdt3.response.onlineReport.diagnostic

import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.toUnsigned

object DiagnosticInfo {

    /**
     * Primer byte: cantidad de datos de diagnostico.
     * Los estados siguen a partir del tercer byte, en este orden:
     * Sensor Puerta, Estado Cold Engine, Status Comunication Cold Engine, Bus485 Status
     */
    fun formatObject(frameData: String) : DiagnosticModel
    {

        // Byte 1 is never read; the first state sits at index 2, and each field that is read moves
        // the index on by one.
        var position = 2
        val diagnostic = DiagnosticModel()

        val frame = frameData.hexToByteArray()

        // Cantidad de datos de diagnostico
        val sizeData = frame[0]


        // Each state is read only if the count in byte 0 reaches it, and unread fields stay
        // UNKNOW. A count of 3 fills door and cold engine only.
        if (sizeData>=2)
        {

            diagnostic.stateDoor = getStateDiagnostic(frame[position])

            position += 1
        }

        if (sizeData>=3)
        {

            diagnostic.estadoColdEngine = getStateDiagnostic(frame[position])

            position += 1
        }

        if (sizeData>=4)
        {

            diagnostic.statusComunicationColdEngine = getStateDiagnostic(frame[position])

            position += 1
        }

        if (sizeData>=5)
        {

            diagnostic.bus485Status = getStateDiagnostic(frame[position])
        }

        return diagnostic
    }


    /**
     * Any byte that neither branch matches maps to UNKNOW.
     */
    fun getStateDiagnostic(dataValue: Byte)
    : DiagnosticStates
    {

        val diagnosticStates = when {
            dataValue == 0x00.toByte() -> DiagnosticStates.DISABLE
            dataValue == 0x01.toByte() -> DiagnosticStates.WORK_OK
            dataValue.toUnsigned() in  3..255 -> DiagnosticStates.ERROR
            else -> DiagnosticStates.UNKNOW
        }


        return diagnosticStates
    }


}
