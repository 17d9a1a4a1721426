/*
 * Decodes an iCAN status frame from hex into a fresh StatusModel. Byte 0 is the length, byte 1 is
 * the frame version, byte 2 is a state code turned into Spanish text and byte 3 is the battery
 * charge. A frame shorter than four bytes throws when indexed.
 */
package com.qualario.itslib.mdt3.response.onlineReport.status

import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.onlineReport.models.StatusModel

object StatusInfoIcan {

    fun crearIcanStatusInfoModel(rawCanInfoFrame: String): StatusModel {
        // If the state byte is outside 0..7, estado stays empty.
        val canInfo = StatusModel()
        val frameBytes: ByteArray = hexToByteArray(rawCanInfoFrame)
        val response = StringBuilder()

        //Log para monitorear iCanStatus info
        response.append("IcanStatus TRAMA ")
        response.append(rawCanInfoFrame)

        println(response)
        canInfo.longitud = frameBytes[0].toInt()
        canInfo.versionTrama = frameBytes[1].toInt()
        // The signed byte is matched by its decimal text, so 0x05 matches "5" while 0x85 becomes
        // "-123" and matches nothing.
        when (frameBytes[2].toString()) {
            "0" -> canInfo.estado = "No valido"
            "1" -> canInfo.estado =
                "No alimentado y en reposo"
            "2" -> canInfo.estado = "Error"
            "3" -> canInfo.estado = "Bateria baja"
            "4" -> canInfo.estado = "Cargando Bateria"
            "5" -> canInfo.estado =
                "Alimentado y Bateria Cargada"
            "6" -> canInfo.estado = "Iniciando"
            "7" -> canInfo.estado = "Apagado"
        }
        // For byte 0x4B this yields "75.0 %".
        canInfo.socBateria = frameBytes[3].toDouble().toString() + " %"
        return canInfo
    }

}
