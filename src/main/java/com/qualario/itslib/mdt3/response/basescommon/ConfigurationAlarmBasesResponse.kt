/*
 * Decodes alarm-related replies carried in command-109 frames. When the first data byte is zero,
 * the second byte selects a sub-response, and only some sub-responses fill the public properties.
 * Sub-responses 0 and 7 walk a 24-bit mask of alarm positions and parse one record per set bit at
 * a moving offset. They pass each record's flags byte, and for sub-response 7 its inhibition
 * fields, to statusMark, which appends a StatusAlarmsData and returns the next read offset.
 * fromRaw rejects other commands and turns truncated data into null.
 */
package com.qualario.itslib.mdt3.response.basescommon

import com.qualario.itslib.getInt3
import com.qualario.itslib.getShort2
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.basescommon.models.StatusAlarmsData
import com.qualario.itslib.toHexString

class ConfigurationAlarmBasesResponse(frame40: Frame40) : Frame40Response(frame40) {

    /**
     * Filled only by sub-responses 0 and 7, in ascending position order; it stays empty for every
     * other reply.
     */
    var statusAlarms = ArrayList<StatusAlarmsData>()
    var disableAlarmTemp:Boolean?=null
    var responseDataUpdate:Boolean?=null
    /**
     * Set only by sub-response 0, to the position of the last alarm whose type byte is 1
     * (digitalMesh: 0x0D); it stays null if no alarm has that type.
     */
    var digitalDoor:Int?=null
    var digitalMesh:Int?=null

    /**
     * Splits one alarm's flags byte into eight booleans, bit 0 to bit 7 in constructor order, and
     * appends a StatusAlarmsData for position alarmasList[position]. j is the index just after the
     * flags byte. Type 0 reads nothing more and returns j unchanged. Any other type reads
     * inhibition, activate, locked and a two-byte time, and returns j + 5.
     */
    private fun statusMark(alarmasList:List<Int>,position:Int,maskState:Int,
                           frame40: Frame40, j:Int, alarmsStatusAux:ArrayList<StatusAlarmsData>,type:Int):Int{
        val pos = alarmasList[position]
        val saveLocalSD = (maskState and 0x01) != 0
        val saveLocalInternalMemory = (maskState and 0x02) != 0
        val includeEmails = (maskState and 0x04) != 0
        val sendTCP = (maskState and 0x08) != 0
        val sendSMS = (maskState and 0x010) != 0
        val makeCall = (maskState and 0x020) != 0
        val activateTwoDigital = (maskState and 0x040) != 0
        val activateRelay = (maskState and 0x080) != 0

        var aux=j
        when (type) {
            0 -> {
                alarmsStatusAux.add(
                    StatusAlarmsData(
                        pos, saveLocalSD, saveLocalInternalMemory, includeEmails, sendTCP, sendSMS,
                        makeCall, activateTwoDigital, activateRelay, null,null,null,null
                    )
                )
            }

            else -> {
                val inhibitionMoment = frame40.data[aux++]
                // Codes outside 0..3 fall back to NOT_INHIBITED rather than failing.
                val inhibition = when (inhibitionMoment.toInt()) {
                    Inhibition.NOT_INHIBITED.value -> Inhibition.NOT_INHIBITED
                    Inhibition.TEMPORARILY.value -> Inhibition.TEMPORARILY
                    Inhibition.BY_DAYS.value-> Inhibition.BY_DAYS
                    Inhibition.BY_POIS.value -> Inhibition.BY_POIS
                    else -> Inhibition.NOT_INHIBITED
                }
                val activate = frame40.data[aux++] != 0.toByte()
                val locked = frame40.data[aux++] != 0.toByte()
                val time = frame40.data.getShort2(aux)
                aux+=2

                alarmsStatusAux.add(
                    StatusAlarmsData(
                        pos, saveLocalSD, saveLocalInternalMemory, includeEmails, sendTCP, sendSMS,
                        makeCall, activateTwoDigital, activateRelay, inhibition, activate,locked,time.toInt()
                    )
                )
            }
        }
        return aux
    }


    init {

        val str = frame40.data.toHexString()

        // A non-zero first byte or an unknown sub-response code leaves every property at its
        // default.
        if (frame40.data[0] == 0.toByte()) when (frame40.data[1].toInt()) {
            // Respuesta a Leer Configuracion de Alarmas
            0 -> {

                val status1 = frame40.data[2]
                val status2 = frame40.data[3]
                var offset = 4

                // Bit i of the mask marks alarm position i + 1, so a mask value of 5 yields
                // positions 1 and 3.
                val mask = frame40.data.getInt3(offset)
                offset+=3

                // Alarm positions are 1-based
                val positions = (0 until 24).filter { i -> ((mask shr i) and 0x01) == 1 }.map { i -> i + 1 }
                statusAlarms.clear()
                val alarmsStatusAux = ArrayList<StatusAlarmsData>()

                // Each record here is 17 bytes: flags, type, sound, audio interval, audio type and
                // repetitions (one byte each), three two-byte values, an error byte and two more
                // two-byte values. With positions 1 and 3, the records start at indexes 7 and 24.
                positions.forEachIndexed { index, pos ->
                    offset = statusMark(positions,index,frame40.data[offset].toInt(),
                        frame40,offset+1,alarmsStatusAux,0)

                    val alarmType=frame40.data[offset++]
                    val soundActivate= frame40.data[offset++]

                    if(alarmType==0x01.toByte()){
                        // Alarm Type Digital
                        digitalDoor = positions[index]
                    }
                    if(alarmType==0x0D.toByte()){
                        digitalMesh = positions[index]
                    }

                    val audioInterval = frame40.data[offset++]
                    val audioType = frame40.data[offset++]
                    val audioRepetitions = frame40.data[offset++]
                    val enablePlayStoreOS = frame40.data.getShort2(offset)
                    offset+=2
                    val deactivateDeviceOS = frame40.data.getShort2(offset)
                    offset+=2
                    val enableBaseApp = frame40.data.getShort2(offset)
                    offset+=2
                    val alarmError = frame40.data[offset++]
                    val snoozeTime = frame40.data.getShort2(offset)
                    offset+=2
                    val activateAlarm = frame40.data.getShort2(offset)
                    offset+=2

                }

                statusAlarms.addAll(alarmsStatusAux)
            }
            // Respuesta a Activa/Desactiva Alarma
            1 -> {
                val status1 = frame40.data[2]
                val status2 = frame40.data[3]
            }
            // Snooze Alarma
            2 -> {
                val status1 = frame40.data[2]
                val status2 = frame40.data[3]
            }
            // Leer Historico de Alarmas Activadas
            3 -> {
                val status1 = frame40.data[2]
                val status2 = frame40.data[3]
                // Sub-responses 3 and 4 are reported to callers only through responseDataUpdate
                // being true.
                responseDataUpdate=true
            }
            // Respuesta actualiza dialogo
            4 -> {
                val status1 = frame40.data[2]
                val status2 = frame40.data[3]
                responseDataUpdate=true
            }
            //Respuesta inhibition alarma temperatura
            5->{
                // If bit 0 of the third byte is clear, disableAlarmTemp becomes true; if it is
                // set, disableAlarmTemp becomes false.
                if((frame40.data[2].toInt() and 0x01)==0){
                    //apagarAlamasTemp
                    disableAlarmTemp=true

                } else {
                    //alarmasTempActivas
                    disableAlarmTemp=false
                }

            }
            // Respuesta a activa una alarma
            6->{
                val status1 = frame40.data[2]
                val status2 = frame40.data[3]
            }

            // Respuesta a la solicitud de estado de las alarms
            7->{
                // Records start right after the mask, at index 5. Each is 6 bytes: the flags byte
                // plus the five bytes statusMark reads for a non-zero type. With positions 1 and 3
                // they occupy indexes 5–10 and 11–16.
                var offset = 2
                val mask = frame40.data.getInt3(offset)
                offset+=3

                // Alarm positions are 1-based
                val positions = (0 until 24).filter { i -> ((mask shr i) and 0x01) == 1 }.map { i -> i + 1 }
                statusAlarms.clear()
                val alarmsStatusAux = ArrayList<StatusAlarmsData>()

                positions.forEachIndexed { index, pos ->
                    offset = statusMark(positions,index,frame40.data[offset].toInt(),
                        frame40,offset+1,alarmsStatusAux,7)

                }

                statusAlarms.addAll(alarmsStatusAux)

            }
        }

    }

    companion object {

        const val CMD = 109.toByte()

        fun fromRaw(raw: ByteArray): ConfigurationAlarmBasesResponse? {
            val frame40 = Frame40.fromRaw(raw)
            // Only two bytes are checked up front, because how much the constructor reads depends
            // on the sub-response. An IndexOutOfBoundsException from a short frame becomes null.
            if (frame40 == null || frame40.cmd != CMD || frame40.data.size < 2) return null
            return try {
                ConfigurationAlarmBasesResponse(frame40)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }

    }
}
