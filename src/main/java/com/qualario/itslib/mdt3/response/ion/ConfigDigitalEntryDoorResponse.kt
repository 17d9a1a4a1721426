/*
 * Decodes a door input alarm configuration answer, command 0x0A, into a ConfigAlarma by copying
 * six single-byte fields from data offsets 0 to 5 in order.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

import mdt3.response.ion.model.ConfigAlarma

class ConfigDigitalEntryDoorResponse(frame40: Frame40) : Frame40Response(frame40){
    /**
     * Each response holds its own ConfigAlarma instance.
     */
    val configAlarma = ConfigAlarma()
    companion object {
        const val CMD = 0x0A.toByte()
        fun fromRaw(raw: ByteArray): ConfigDigitalEntryDoorResponse? {
            val frame = Frame40.fromRaw(raw)
            return if (frame == null || frame.cmd != CMD || frame.data.size < 6) null
            else ConfigDigitalEntryDoorResponse(frame)
        }
    }
    /**
     * The six-byte minimum checked in fromRaw is what keeps these fixed reads in bounds.
     */
    init {
        configAlarma.alarmStatus = frame40.data[0]
        configAlarma.inputAssociatedAlarm = frame40.data[1]
        configAlarma.statusEntry = frame40.data[2]
        configAlarma.timeDelay = frame40.data[3]
        configAlarma.timeActiveOutput = frame40.data[4]
        configAlarma.timeInactive = frame40.data[5]

    }
}
