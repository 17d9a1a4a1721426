/*
 * Decodes a 0x4B configuration reply whose first two data bytes are a bit mask naming the fields
 * that follow. The init block tests each ITS_CONFIG bit, then walks the data with a running
 * offset. It reads only the flagged fields, in the fixed order below, into configItsModel. fromRaw
 * checks only that the mask is present. A frame too short for its flagged fields makes an index
 * read throw IndexOutOfBoundsException, which fromRaw turns into null.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.getInt3
import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.getString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import mdt3.response.its.model.ConfigItsModel

class GetConfigurationItsResponse(frame40: Frame40) : Frame40Response(frame40){
    companion object {
        const val CMD: Byte = 0x4B
        fun fromRaw(raw: ByteArray) : GetConfigurationItsResponse? {
            val frame: Frame40 = Frame40.fromRaw(raw)?: return null
            if (frame.cmd != CMD || frame.data.size < 2) return null
            return try {
                GetConfigurationItsResponse(frame)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }
    }

    /**
     * Fields that the mask leaves out keep their defaults.
     */
    var configItsModel: ConfigItsModel = ConfigItsModel()

    init {
        // mascara de los campos incluidos en la trama
        val config: Short = getShort2(frame40.data, 0)
        // Infix and binds tighter than !=, so each test is (code and mask) != 0. For example, mask
        // 0x0005 flags only the serial number and the business key.
        val isNumberSerieIncluded: Boolean = ITS_CONFIG.NUM_SERIE.code and config.toInt() != 0
        val isSincronizarTermografoIncluded: Boolean = ITS_CONFIG.SINCRONIZAR_TERMOGRAFO.code and config.toInt() != 0
        val isClaveIncluded: Boolean = ITS_CONFIG.CLAVE_EMPRESA.code and config.toInt() != 0
        val isLocationIncluded: Boolean = ITS_CONFIG.UBICACION_DISPOSITIVO.code and config.toInt() != 0
        val isInterruptionThresholdIncluded: Boolean = ITS_CONFIG.CONFIGURACION_ACELEROMETRO.code and config.toInt() != 0
        val isFiltroComunicacionesIncluded: Boolean =
            ITS_CONFIG.FILTRO_COMUNICACIONES.code and config.toInt() != 0
        val isHeartbeatTimeOut: Boolean = ITS_CONFIG.HEARTBEAT_TIMEOUT.code and config.toInt() != 0
        val isFiltrosIncluded: Boolean = ITS_CONFIG.FILTRO.code and config.toInt() != 0
        val isGatewayStatusIncluded: Boolean = ITS_CONFIG.HABILITAR_MODO_GATEWAY.code and config.toInt() != 0
        val isAutomaticPowerOffIncluded: Boolean = ITS_CONFIG.DESHABILITA_AUTO_APAGADO.code and config.toInt() != 0

        // Offset 2 skips the mask. Each block below advances the offset by exactly the bytes it
        // consumed, so the block order must match the sender's field order. A wrong advance in one
        // block misaligns every later field.
        var iterator = 2

        if (isNumberSerieIncluded) {
            // The serial number takes 3 bytes.
            configItsModel.serialNumber = getInt3(frame40.data, iterator)
            iterator += 3
        }
        if (isSincronizarTermografoIncluded) {
            configItsModel.synchronizeThermograph = frame40.data[iterator]
            iterator += 1
        }
        if (isClaveIncluded) {
            // The offset always moves one extra byte after this block. The returned size is added
            // only when bytes come back, so a null result advances the offset by one.
            val value: Pair<Int, ByteArray?> = getString(frame40.data, iterator)
            val sizeString = value.first
            if (value.second != null) {
                configItsModel.businessKey = String(value.second!!)
                iterator += sizeString
            }
            iterator += 1
        }
        if (isLocationIncluded) {
            val value: Pair<Int, ByteArray?> = getString(frame40.data, iterator)
            val sizeString = value.first
            if (value.second != null) {
                configItsModel.location = String(value.second!!)
                iterator += sizeString
            }
            iterator += 1
        }
        if (isInterruptionThresholdIncluded) {
            // Two groups of mask, threshold and duration, each byte masked with 0xFF into 0..255.
            // For example, byte -1 is stored as 255.
            configItsModel.maskInterruption = frame40.data[iterator].toInt() and 0xFF
            configItsModel.thresholdInterruption = frame40.data[iterator+1].toInt() and 0xFF
            configItsModel.durationInterruption = frame40.data[iterator+2].toInt() and 0xFF
            configItsModel.maskInterruption2 = frame40.data[iterator+3].toInt() and 0xFF
            configItsModel.thresholdInterruption2 = frame40.data[iterator+4].toInt() and 0xFF
            configItsModel.durationInterruption2 = frame40.data[iterator+5].toInt() and 0xFF
            iterator += 6
        }
        if (isFiltroComunicacionesIncluded) {
            val value: Byte = frame40.data[iterator]
            // Each flag keeps its own bit value rather than 1. When set, allowTabletConnection is
            // 0x02 and adsBeforeConnectionTablet is 0x20, so test these fields against zero, not
            // against one.
            configItsModel.allowGatewayConnection = (0x01 and value.toInt()).toByte()
            configItsModel.allowTabletConnection = (0x02 and value.toInt()).toByte()
            configItsModel.adsBeforeConnectionGateway = (0x10 and value.toInt()).toByte()
            configItsModel.adsBeforeConnectionTablet = (0x20 and value.toInt()).toByte()
            iterator += 1
        }
        if (isHeartbeatTimeOut) {
            configItsModel.heartbeatTimeout = frame40.data[iterator]
            iterator += 1
        }
        if (isFiltrosIncluded) {
            // Two 4-byte filter values read back to back, 8 bytes in total.
            configItsModel.filtroLogErrores = getInt4(frame40.data, iterator)
            configItsModel.filtroLogEventos = getInt4(frame40.data, iterator + 4)
            iterator += 8
        }
        if (isGatewayStatusIncluded) {
            configItsModel.gatewayStatus = frame40.data[iterator]
            iterator += 1
        }
        if (isAutomaticPowerOffIncluded) {
            // This is the last field, so the offset is not advanced.
            configItsModel.automaticPowerOff = frame40.data[iterator]
        }
    }

    /**
     * These are the mask bit values. The order of the if blocks in init, not the order of this
     * declaration, fixes the parse order.
     */
    enum class ITS_CONFIG(val code: Int) {
        NUM_SERIE(0x0001),
        SINCRONIZAR_TERMOGRAFO(0x0002),
        CLAVE_EMPRESA(0x0004),
        UBICACION_DISPOSITIVO(0x0008),
        CONFIGURACION_ACELEROMETRO(0x0010),
        FILTRO_COMUNICACIONES(0x0020),
        HEARTBEAT_TIMEOUT(0x0040),
        FILTRO(0x0080),
        HABILITAR_MODO_GATEWAY(0x0100),
        DESHABILITA_AUTO_APAGADO(0x0200)
    }
}
