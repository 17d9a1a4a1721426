/*
 * Decodes the input/output status reply (command 0x0A). Its first six payload bytes are exposed as
 * read-only properties and also copied, in the same order, into this response's ConfigAlarma.
 * fromRaw builds the object only when the command matches and at least six data bytes exist;
 * otherwise it returns null.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

import mdt3.response.ion.model.ConfigAlarma

class InputsAndOutputsStatusIonResponse(frame40: Frame40): Frame40Response(frame40){

    /**
     * Each response holds its own ConfigAlarma instance.
     */
    val configAlarma = ConfigAlarma()

    val active: Byte = frame40.data[0]
    val inputIdentifier: Byte = frame40.data[1]
    val inputStatus: Byte = frame40.data[2]
    val inputDelay: Byte = frame40.data[3]
    val activeTime: Byte = frame40.data[4]
    val inactiveTime: Byte = frame40.data[5]

    /**
     * Initializers run in declaration order, so configAlarma already exists when this block fills
     * it.
     */
    init {
        with(configAlarma){
            alarmStatus = frame40.data[0]
            inputAssociatedAlarm = frame40.data[1]
            statusEntry = frame40.data[2]
            timeDelay = frame40.data[3]
            timeActiveOutput = frame40.data[4]
            timeInactive = frame40.data[5]
        }
    }

    companion object {
        const val CMD: Byte = 0x0A

        fun fromRaw(raw: ByteArray): InputsAndOutputsStatusIonResponse? {
            val frame = Frame40.fromRaw(raw)
            if(frame?.cmd == CMD && frame.data.size >= 6)
                return InputsAndOutputsStatusIonResponse(frame)
            return null
        }
    }
}
