/*
 * Decodes the data block of a Frame40 online-report response into a NotificacionOnlineModel while
 * the object is being constructed. The constructor walks the block as a sequence of sub-frames,
 * and each one starts with a type byte from TramaTipo. Depending on the type, the sub-frame
 * carries a one-byte length, a two-byte length or a fixed size. Sub-frames with a builder are cut
 * out as hex text and passed to the builder for their section, and the result is stored in one
 * model field. fromRaw is the entry point: it checks the command byte and the minimum data size
 * before constructing.
 */
package com.qualario.itslib.mdt3.response.onlineReport

import com.qualario.itslib.getShort2
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Decrypter
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.onlineReport.bluetoothbeacon.BluetoothBeaconInfo
import com.qualario.itslib.mdt3.response.onlineReport.canbus.CANBus
import com.qualario.itslib.mdt3.response.onlineReport.coolerinfo.CoolerInfo
import com.qualario.itslib.mdt3.response.onlineReport.diagnostic.DiagnosticInfo
import com.qualario.itslib.mdt3.response.onlineReport.ebs.EbsInfo
import com.qualario.itslib.mdt3.response.onlineReport.gps.GpsInfo
import com.qualario.itslib.mdt3.response.onlineReport.gsm.GsmInfo
import com.qualario.itslib.mdt3.response.onlineReport.icold.IcoldInfo
import com.qualario.itslib.mdt3.response.onlineReport.iostatus.IOStatusInfo
import com.qualario.itslib.mdt3.response.onlineReport.logesta.LogestaInfo
import com.qualario.itslib.mdt3.response.onlineReport.notifyEvent.NotifyEventInfo
import com.qualario.itslib.mdt3.response.onlineReport.status.StatusInfoIcan
import com.qualario.itslib.mdt3.response.onlineReport.termotel.TermotelInfo
import com.qualario.itslib.mdt3.response.onlineReport.tpms.TpmsInfo
import com.qualario.itslib.mdt3.response.onlineReport.wiredtempsensor.WiredTempSensorInfo
import com.qualario.itslib.toHexString

/**
 * All parsing happens in init, so notificacionOnlineModel is complete once the constructor
 * returns. decrypter is only passed on to the Termotel and wired temperature sensor builders.
 */
class ReporteOnlineResponse(frame40: Frame40, private val decrypter: Decrypter) :
    Frame40Response(frame40) {

    /**
     * Byte offset where the sub-frame walk starts. A value of 0 means the first data byte is
     * already a type byte.
     */
    private var INDEX_COMIENZO_PAYLOAD = 0
    /**
     * The set* helpers fill this model in place. Each field keeps only the last sub-frame of its
     * kind, so a repeated type overwrites the earlier one. COOLER_INFO and COOLERINFO both write
     * coolerModelData.
     */
    var notificacionOnlineModel = NotificacionOnlineModel()
    /**
     * The first data byte, which is also the first type byte the loop reads.
     */
    val dataTrama: Byte

    init {
        val resultado: String = frame40.data.toHexString()
        // Parsing bound taken from the frame's declared length minus 12. For example, a length of
        // 30 gives 18 payload bytes.
        val longitudSalida = frame40.length - 12
        // Clamped to the real array size, so a declared length larger than the data cannot start a
        // type read past the end. If the length is below 12 the bound is negative and the loop
        // does not run.
        val limite = minOf(longitudSalida, frame40.data.size)
        val sb = StringBuilder()
        var index = INDEX_COMIENZO_PAYLOAD

        sb.append("Longitud trama: $longitudSalida | Resultado salida peticion online = $resultado")
        println(sb.toString())
        // This read is outside the try, so an empty data array makes construction fail. fromRaw
        // only constructs when data holds at least two bytes.
        dataTrama = frame40.data[0]
        // limite bounds only the position of each type byte. Length fields and sub-frame bodies
        // are read against the whole array, so a sub-frame may extend past limite, and a truncated
        // one ends in the catch below.
        try {
        while (index < limite) {
            // After this increment, index points at the sub-frame's length field, or at the first
            // body byte for fixed-size types. Every helper below expects that position.
            val tipo = frame40.data[index++]
            if (tipo == TramaTipo.GPS_INFO) {
                // One-byte-length layout, e.g. bytes 00 03 AA BB CC. Here index is 1 and
                // getSubFrame returns "03AABBCC", including the length byte. indiceSiguienteTrama
                // then moves to 1 + 3 + 1 = 5, the next type byte.
                setGPSInfo(getSubFrame(index))
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.CAN_BUS_INFO) {
                print("Can BUS INFO \n")
                setCanBusInfo(getSubFrame(index))
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.TERMOTEL_INFO) {
                print("Termotel Info\n")
                setTermotelInfo(getSubFrame(index))
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.ICOLD_INFO) {
                print("iCOLD INFO\n")
                // Two-byte-length layout: the builder receives the two length bytes plus the body,
                // and the walk advances by length + 2.
                setIcoldInfo(getSubFrameShort(index))
                index = indiceSiguienteTrama2Bites(index)
            } else if (tipo == TramaTipo.OBD_INFO) {
                print("OBD_INFO\n")
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.IO_STATUS_INFO) {
                setIoStatusnfo(getSubFrame(index))
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.MTI_ID_INFO) {
                print("MTI_ID_INFO\n")
                // These identifier sub-frames have no length field, so the three bytes after the
                // type are skipped unread.
                index++
                index++
                index++
            } else if (tipo == TramaTipo.LOGGER_ID_INFO) {
                print("LOGGER_ID_INFO\n")
                index++
                index++
                index++
            } else if (tipo == TramaTipo.MASTER_MTI_ID_INFO) {
                print("MASTER_MTI_ID_INFO\n")
                index++
                index++
                index++
            } else if (tipo == TramaTipo.GSM_INFO) {
                print("GSM_INFO\n")
                // A single byte with no length field. Only that byte is passed on, and the walk
                // advances one byte.
                setGSMInfo(getSubFrame1(index))
                index++
            } else if (tipo == TramaTipo.FREE_COMMAND_INFO) {
                print("FREE_COMMAND_INFO\n")
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.NOTIFY_EVENT_INFO) {
                print("NOTIFY_EVENT_INFO\n")
                // The step depends on the event id at index; getSubFrameNotification decides it.
                index += getSubFrameNotification(index)
            } else if (tipo == TramaTipo.COOLER_INFO) {
                print("COOLER_INFO\n")
                setCoolerInfo(getSubFrame(index))
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.TPMS) {
                print("TPMS\n")
                setTPMSInfo(getSubFrame(index))
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.EBS) {
                print("EBS\n")
                setEbsInfo(getSubFrame(index))
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.iCANSTATUS) {
                print("iCANSTATUS\n")
                setStatusIcan(getSubFrame(index))
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.WIRED_TEMPERATURE_SENSOR_ONLINE) {
                setWiredTemperatureSensor(getSubFrameShort(index))
                index = indiceSiguienteTrama2Bites(index)
            } else if (tipo == TramaTipo.SET_DEVICE_SUBFRAME) {
                print("SET_DEVICE_SUBFRAME\n")
                // Four bytes after the type are skipped before the two-byte length is read.
                // getSubFrameShort and the advance both start from this new index.
                index += 4
                setDeviceSubframe(getSubFrameShort(index))
                index = indiceSiguienteTrama2Bites(index)
            } else if (tipo == TramaTipo.WIRED_TEMPERATURE_SENSOR_BACKUP) {
                print("WIRED_TEMPERATURE_SENSOR_BACKUP_REPORTE_ONLINE\n")
                index = indiceSiguienteTrama2Bites(index)
            } else if (tipo == TramaTipo.FLOWMETER) {
                print("FLOWMETER_REPORTE_ONLINE\n")
                index = indiceSiguienteTrama(index)

            } else if (tipo == TramaTipo.BLUETOOTH_BEACON) {
                // Fixed size of five bytes, with no length field.
                setBluetoothBeacon(getSubFrameKnowLengt(index, 5))
                index += 5
            } else if (tipo == TramaTipo.DATE_AND_HOURS_NOTIFICATION) {
                print("DATE_AND_HOURS_NOTIFICATION\n")
                // Six bytes are skipped without decoding, and continue goes straight to the next
                // loop check.
                index += 6
                continue
            } else if (tipo == TramaTipo.HUB_WIRELESS_STATUS) {
                print("HUB_WIRELESS_STATUS\n")
                // The sub-frame is cut out but the result is discarded, so no model field is set.
                // Only the advance by its one-byte length has an effect.
                getSubFrame(index)
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.TACOGRAFO) {
                print("TACOGRAFO\n")
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.WIRELESS_SENSOR_DATA) {
                print("WIRELESS_SENSOR_DATA\n")
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.LOGESTA_ESTADO_EE_SS) {
                print("LOGESTA_ESTADO_EE_SS\n")
                setSubtramaLogesta(getSubFrame(index))
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.COOLERINFO) {
                print("COOLERINFO \n")
                setCoolerInfoV2(getSubFrame(index))
                index = indiceSiguienteTrama(index)
            } else if (tipo == TramaTipo.DIAGNOSTIC) {
                print("DIAGNOSTIC \n")
                // Assigned directly instead of through a set* helper, using the same
                // one-byte-length layout.
                notificacionOnlineModel.diagnosticData =
                    DiagnosticInfo.formatObject(getSubFrame(index))
                index = indiceSiguienteTrama(index)
            } else {
                print("OTHER \n")
                // Types with no branch, such as WIRELESS_SENSOR_REPORT_BACK, are treated as having
                // a one-byte length and are skipped by it.
                index = indiceSiguienteTrama(index)
            }
        }
        } catch (e: IndexOutOfBoundsException) {
            // A truncated or malformed sub-frame throws here. Array reads raise
            // ArrayIndexOutOfBoundsException, hex substring cuts raise
            // StringIndexOutOfBoundsException (both subclasses of the caught type), and
            // longitudCorta throws directly. Model fields set before the failure are kept.
            println("Trama mal formada, se detiene el analisis: ${e.message}")
        }
    }

    // Returns how many bytes to advance past the notification sub-frame at index
    private fun getSubFrameNotification(index: Int): Int {
        // index points at the event id. Each handled id passes the id and the following byte, four
        // hex characters in all, to NotifyEventInfo. The returned step counts from the id byte.
        val id = frame40.data[index]
        if (id == 0x00.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            // Id 0x00 takes the longest step, eight bytes. The other handled ids step 1, 2, 3, 4
            // or 6 bytes depending on the id.
            return 8
        } else if (id == 0x01.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 2
        } else if (id == 0x02.toByte()) {
        } else if (id == 0x03.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 2
        } else if (id == 0x04.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 2
        } else if (id == 0x05.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 2
        } else if (id == 0x06.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 2
        } else if (id == 0x07.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 2
        } else if (id == 0x08.toByte()) {
        } else if (id == 0x09.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 2
        } else if (id == 0x0A.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 2
        } else if (id == 0x0B.toByte()) {
        } else if (id == 0x0C.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 2
        } else if (id == 0x0D.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 1
        } else if (id == 0x0E.toByte()) {
        } else if (id == 0x0F.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 3
        } else if (id == 0x10.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 1
        } else if (id == 0x11.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 1
        } else if (id == 0x12.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 6
        } else if (id == 0x13.toByte()) {
        } else if (id == 0x14.toByte()) {
            val resultado = frame40.data.toHexString().substring(index * 2, index * 2 + 4)
            setNotifyEvent(resultado)
            return 4
        }
        // Ids 0x02, 0x08, 0x0B, 0x0E and 0x13, and any id not listed, reach this line without
        // storing an event. A step of 0 leaves index on the id byte.
        return 0
    }

    /**
     * The length byte is read unsigned, so 0xFF gives a step of 255 + 1 = 256 bytes rather than a
     * negative one.
     */
    private fun indiceSiguienteTrama(index: Int): Int {
        return index + integerSinSigno(frame40.data[index]) + 1 //+1 porque en el index hay un campo con tamaño de caracteres
    }

    /**
     * Example: if the two length bytes at index 4 give 10, the next type byte is at 4 + 10 + 2 =
     * 16.
     */
    private fun indiceSiguienteTrama2Bites(index: Int): Int {
        return index + longitudCorta(index) + 2 //+2 porque en el index hay un campo con tamaño de caracteres de 2 bites
    }

    /**
     * A negative result from getShort2 would move index backward. Such values are raised as
     * IndexOutOfBoundsException, so the constructor's catch ends parsing.
     */
    private fun longitudCorta(index: Int): Int {
        val longitud = getShort2(frame40.data, index)
        if (longitud < 0) {
            throw IndexOutOfBoundsException("Longitud de subtrama no valida: $longitud")
        }
        return longitud.toInt()
    }

    private fun setDeviceSubframe(dataSubframe: String) {
        print("DATA_SUB_FRAME (0x ) $dataSubframe \n")
    }

    private fun setBluetoothBeacon(dataSubframe: String) {
        notificacionOnlineModel.bluetoothBeacon = BluetoothBeaconInfo.crearsubFrame(dataSubframe)
    }

    /**
     * Both cooler setters write the same field. Which builder runs depends on whether the type
     * byte was COOLER_INFO or COOLERINFO.
     */
    private fun setCoolerInfo(tpmsInfoFrame: String) {
        notificacionOnlineModel.coolerModelData =
            CoolerInfo.crearCoolerInfoModel(tpmsInfoFrame)
    }

    private fun setCoolerInfoV2(tpmsInfoFrame: String) {
        notificacionOnlineModel.coolerModelData =
            CoolerInfo.crearCoolerInfoModel2(tpmsInfoFrame)
    }

    private fun setIcoldInfo(iColdFrame: String) {
        notificacionOnlineModel.iColdModelData = IcoldInfo.crearIcoldInfo(iColdFrame)
    }

    private fun setIoStatusnfo(ioStatusInfo: String) {
        notificacionOnlineModel.ioStatusData =
            IOStatusInfo.crearIOStatusInfoModel(ioStatusInfo)
    }

    private fun setNotifyEvent(notifyEvent: String) {
        notificacionOnlineModel.notifyEventData =
            NotifyEventInfo.crearNotifyInfoModel(notifyEvent)
    }

    private fun setTPMSInfo(tpmsInfoFrame: String) {
        notificacionOnlineModel.TPMSModelInfo =
            TpmsInfo.crearTPMSInfoModel(tpmsInfoFrame)
    }

    private fun setGPSInfo(gpsInfoFrame: String) {
        notificacionOnlineModel.GPSModelInfo = GpsInfo.crearGpsInfoModel(gpsInfoFrame)
    }

    /**
     * The Termotel builder receives the decrypter together with the hex sub-frame.
     */
    private fun setTermotelInfo(termotelInfoFrame: String) {
        notificacionOnlineModel.termotelInfoModel =
            TermotelInfo.crearTermotelInfoModel(termotelInfoFrame, decrypter)
    }

    private fun setGSMInfo(gsmInfoFrame: String) {
        notificacionOnlineModel.GSMModelInfo = GsmInfo.crearGSMInfoModel(gsmInfoFrame)
    }

    private fun setEbsInfo(ebsInfoFrame: String) {
        notificacionOnlineModel.EBSModelInfo =
            EbsInfo.crearEbsInfoModel(ebsInfoFrame)
    }

    private fun setStatusIcan(statusInfoFrame: String) {
        notificacionOnlineModel.ICanStatusInfo =
            StatusInfoIcan.crearIcanStatusInfoModel(statusInfoFrame)
    }

    private fun setWiredTemperatureSensor(
        wiredTemperatureSensorInfoFrame: String
    ) {
        notificacionOnlineModel.wiredTempSensorData = WiredTempSensorInfo.crearWiredTempSensorInfoModel(
            wiredTemperatureSensorInfoFrame,
            decrypter
        )
    }

    private fun setSubtramaLogesta(subFrame: String) {
        notificacionOnlineModel.logestaStateEESS = LogestaInfo.newLogestaModel(subFrame)
    }

    private fun setCanBusInfo(subFrame: String) {
        notificacionOnlineModel.canBusData = CANBus.crearCANBusInfoModel(subFrame)
    }

    /**
     * Returns exactly the one byte at index, as two hex characters.
     */
    private fun getSubFrame1(index: Int): String {
        return frame40.data.toHexString().substring(index * 2, index * 2 + 2)
    }

    /**
     * Adding and then subtracting indiceLong on index cancels out. The result starts at the length
     * byte and spans length + 1 bytes, with each byte offset doubled to give a position in the hex
     * string.
     */
    private fun getSubFrame(index: Int): String {
        var index = index
        val indiceLong = integerSinSigno(frame40.data[index])
        index += indiceLong
        return frame40.data.toHexString().substring(
            (index - indiceLong) * 2,
            (index - indiceLong) * 2 + (indiceLong + 1) * 2
        )
    }

    /**
     * Works like getSubFrame but with a two-byte length. The result spans the two length bytes
     * plus the body, i.e. length + 2 bytes from index.
     */
    private fun getSubFrameShort(index: Int): String {
        var index = index
        val indiceLong = longitudCorta(index)
        index += indiceLong
        return frame40.data.toHexString().substring(
            (index - indiceLong) * 2,
            (index - indiceLong) * 2 + (indiceLong + 2) * 2
        )
    }

    /**
     * Used for sub-frames without a length field: it returns lengt bytes from index. For example,
     * index 3 and lengt 5 cut hex characters 6 up to 16.
     */
    private fun getSubFrameKnowLengt(index: Int, lengt: Int): String {
        return frame40.data.toHexString().substring(
            index * 2,
            index * 2 + lengt * 2
        )
    }

    /**
     * Masks the byte to 0..255, so 0xC8 becomes 200 instead of -56.
     */
    private fun integerSinSigno(byteNumber: Byte): Int {
        return byteNumber.toInt() and 0x000000FF
    }

    companion object {
        const val CMD: Byte = 0x20
        const val CMD2: Byte = 0x04
        const val CMD3: Byte = 0x4E
        /**
         * Returns null when Frame40.fromRaw yields null, when the command is not CMD, CMD2 or
         * CMD3, or when data is shorter than two bytes. Otherwise parsing runs at once in the
         * constructor.
         */
        fun fromRaw(raw: ByteArray, decrypter: Decrypter): ReporteOnlineResponse? {
            val frame40 = Frame40.fromRaw(raw)
            return if (frame40 != null && (frame40.cmd == CMD3 || frame40.cmd == CMD2 || frame40.cmd == CMD) && frame40.data.size >= 2) {

                ReporteOnlineResponse(
                    frame40,
                    decrypter
                )
            } else null
        }
    }

    /**
     * Type byte values matched by the constructor's if/else chain. If two names shared a value,
     * only the earlier branch in that chain would ever run for it.
     */
    object TramaTipo {
        const val NOTIFY_EVENT_INFO: Byte = 0x0A
        const val GPS_INFO: Byte = 0x00
        const val CAN_BUS_INFO: Byte = 0x01
        const val TERMOTEL_INFO: Byte = 0x02
        const val ICOLD_INFO: Byte = 0x03
        const val OBD_INFO: Byte = 0x04
        const val IO_STATUS_INFO: Byte = 0x05
        const val MTI_ID_INFO: Byte = 0x06
        const val LOGGER_ID_INFO: Byte = 0x07
        const val GSM_INFO: Byte = 0x08
        const val MASTER_MTI_ID_INFO: Byte = 0x0C
        const val FREE_COMMAND_INFO: Byte = 0x09
        const val COOLER_INFO: Byte = 0x0B
        const val TPMS: Byte = 0x10
        const val EBS: Byte = 0x13
        const val iCANSTATUS = 0x16.toByte()
        const val DATE_AND_HOURS_NOTIFICATION: Byte = 0x11
        const val WIRELESS_SENSOR_DATA: Byte = 0x0F
        const val WIRED_TEMPERATURE_SENSOR_ONLINE: Byte = 0x17
        const val SET_DEVICE_SUBFRAME: Byte = 0x18
        const val WIRED_TEMPERATURE_SENSOR_BACKUP: Byte = 0x19
        const val FLOWMETER: Byte = 0x20
        const val BLUETOOTH_BEACON: Byte = 0x21
        const val HUB_WIRELESS_STATUS: Byte = 0x14
        /**
         * No branch in the constructor tests this value, so it follows the generic one-byte-length
         * path.
         */
        const val WIRELESS_SENSOR_REPORT_BACK: Byte = 0x12
        const val TACOGRAFO: Byte = 0x22
        const val LOGESTA_ESTADO_EE_SS: Byte = 0x23

        const val COOLERINFO: Byte = 0x24

        const val DIAGNOSTIC = 0x25.toByte()
    }
}
