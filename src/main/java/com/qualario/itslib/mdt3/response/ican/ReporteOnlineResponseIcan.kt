/*
 * Parses an ICAN online report frame into a NotificacionOnlineModel. The constructor walks the
 * data as a chain of records, each a type byte, a length byte and that many payload bytes. TPMS,
 * EBS and iCANSTATUS records are cut out as hex strings and passed to their model builders, and
 * every other type is skipped by its length. getSubFrame and indiceSiguienteTrama must read the
 * same length byte for the walk to stay aligned.
 */
package com.qualario.itslib.mdt3.response.ican

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Decrypter
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.onlineReport.NotificacionOnlineModel
import com.qualario.itslib.mdt3.response.onlineReport.ebs.EbsInfo
import com.qualario.itslib.mdt3.response.onlineReport.status.StatusInfoIcan
import com.qualario.itslib.mdt3.response.onlineReport.tpms.TpmsInfo
import com.qualario.itslib.toHexString

class ReporteOnlineResponseIcan(frame40: Frame40) : Frame40Response(frame40) {
    private var INDEX_COMIENZO_PAYLOAD = 0
    /**
     * Instancia con los datos obtenidos de la respuesta a un reporte online ICAN.
     */
    protected var notificacionOnlineModel = NotificacionOnlineModel()
    val dataTrama: Byte

    companion object {
        const val CMD: Byte = 0x4E

        fun fromRaw(raw: ByteArray, decrypter: Decrypter): ReporteOnlineResponseIcan? {
            val frame = Frame40.fromRaw(raw)
            return if (frame == null || frame.cmd != CMD || frame.data.size < 2) null
            else ReporteOnlineResponseIcan(frame)
        }
    }

    /**
     * Record type codes; only TPMS, EBS and iCANSTATUS get decoded, and any other code is stepped
     * over.
     */
    object TramaTipo {
        const val GPS_INFO: Byte = 0x00
        const val TPMS: Byte = 0x10
        const val EBS: Byte = 0x13
        const val iCANSTATUS: Byte = 0x16
        const val CAN_BUS_INFO: Byte = 0x01
        const val TERMOTEL_INFO: Byte = 0x02
        const val ICOLD_INFO: Byte = 0x03
        const val OBD_INFO: Byte = 0x04
        const val IO_STATUS_INFO: Byte = 0x05
        const val MTI_ID_INFO: Byte = 0x06
        const val LOGGER_ID_INFO: Byte = 0x07
        const val GSM_INFO: Byte = 8
        const val FREE_COMMAND_INFO: Byte = 9
        const val NOTIFY_EVENT_INFO: Byte = 10
        const val COOLER_INFO: Byte = 11
        const val MASTER_MTI_ID_INFO: Byte = 12
    }

    init {
        println("Data ReporteOnlineIcan = ${frame40.data.toHexString()}")
        var indice = INDEX_COMIENZO_PAYLOAD
        // The walk stops once the index reaches the frame length minus 12, but a record that
        // starts before that bound is read in full.
        val end = frame40.length - 12
        dataTrama = frame40.data[0]
        while (indice < end) {
            indice =
                when (frame40.data[indice++]) {
                    TramaTipo.TPMS -> {
                        print("TPMS")
                        setTPMSInfo(getSubFrame(indice))
                        indiceSiguienteTrama(indice)
                    }
                    TramaTipo.EBS -> {
                        print("EBS")
                        setEbsInfo(getSubFrame(indice))
                        indiceSiguienteTrama(indice)
                    }
                    TramaTipo.iCANSTATUS -> {
                        print("iCANSTATUS")
                        setStatusIcan(getSubFrame(indice))
                        indiceSiguienteTrama(indice)
                    }
                    else -> indiceSiguienteTrama(indice)
                }
        }
    }

    /**
     * Skips the length byte and its payload: a length of 3 at index 1 gives 1 + 3 + 1 = 5, which
     * is the next type byte.
     */
    private fun indiceSiguienteTrama(indiceLongitud: Int): Int {
        return indiceLongitud + integerSinSigno(frame40.data[indiceLongitud]) + 1
    }

    private fun setTPMSInfo(tpmsInfoFrame: String) {
        notificacionOnlineModel.TPMSModelInfo =
            TpmsInfo.crearTPMSInfoModel(tpmsInfoFrame)
    }

    private fun setEbsInfo(ebsInfoFrame: String) {
        notificacionOnlineModel.EBSModelInfo =
            EbsInfo.crearEbsInfoModel(ebsInfoFrame)
    }

    private fun setStatusIcan(statusInfoFrame: String) {
        notificacionOnlineModel.ICanStatusInfo =
            StatusInfoIcan.crearIcanStatusInfoModel(statusInfoFrame)
    }

    /**
     * The result includes the length byte. With index 1 and length 3, end is 4 and the substring
     * spans characters 2 to 10, which is bytes 1 to 4 at two hex characters each.
     */
    private fun getSubFrame(indiceLongitud: Int): String {
        val end = indiceLongitud + integerSinSigno(frame40.data[indiceLongitud])
        return frame40.data.toHexString().substring(indiceLongitud * 2, end * 2 + 2)
    }

    /**
     * Masks to 0..255 so a length byte of 0xFF counts as 255, not -1.
     */
    private fun integerSinSigno(byteNumber: Byte): Int {
        return byteNumber.toInt() and 0xff
    }
}
