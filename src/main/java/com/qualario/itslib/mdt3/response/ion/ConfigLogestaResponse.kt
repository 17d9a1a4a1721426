/*
 * Reads the status code of a Logesta configuration answer, command 0x80, and sets error from data
 * byte 0. CMD is an Int, so fromRaw converts it to a byte before comparing it with the frame
 * command. The constructor matches that byte against the codes in ERRORES_LOGESTA.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toUnsigned

class ConfigLogestaResponse(frame40: Frame40) : Frame40Response(frame40) {
    var error = false

    companion object {
        const val CMD = 0x80
        fun fromRaw(raw: ByteArray): ConfigLogestaResponse? {
            val frame = Frame40.fromRaw(raw)
            return if (frame == null || frame.cmd != CMD.toByte() || frame.data.size < 2) null
            else ConfigLogestaResponse(frame)
        }
    }

    /**
     * Status codes as unsigned values from 0 to 255. ERROR_DESCONOCIDO is 255, which a signed byte
     * cannot equal, so only that code is matched through toUnsigned.
     */
    enum class ERRORES_LOGESTA(val errores: Int) {
        SIN_ERRORES(0), ERROR_PARAMETROS_INCORRECTOS(2), ERROR_SISTEMA_FICHEROS(3),
        ERROR_DE_EVALUACION(6),
        ERROR_BUSY(10), ERROR_ESCRITURA_DE_FICHEROS(16), ERROR_YA_CONFIGURADO(34), ERROR_NO_INICIADO(49), ERROR_DE_NOTIFICACION(50), ERROR_DE_TIMEOUT(51), ERROR_DESHABILITADO(52), ERROR_DESCONOCIDO(255)
    }

    /**
     * error is set to true only when data[0] equals one of the listed error codes. Any other value
     * leaves it false.
     */
    init {
        // The signed comparisons work because every code before 255 is below 128. A byte of 0xFF
        // reads as -1 when signed and is caught only by the final toUnsigned branch.
        if (frame40.data[0].toInt() == ERRORES_LOGESTA.SIN_ERRORES.errores) error = false
        else if (frame40.data[0].toInt() ==
            ERRORES_LOGESTA.ERROR_PARAMETROS_INCORRECTOS.errores
        ) error = true else if (
            frame40.data[0].toInt() ==
            ERRORES_LOGESTA.ERROR_SISTEMA_FICHEROS.errores
        ) error = true else if (frame40.data[0].toInt() ==
            ERRORES_LOGESTA.ERROR_DE_EVALUACION.errores
        ) error = true else if (frame40.data[0].toInt() ==
            ERRORES_LOGESTA.ERROR_BUSY.errores
        ) error = true else if (
            frame40.data[0].toInt() ==
            ERRORES_LOGESTA.ERROR_ESCRITURA_DE_FICHEROS.errores
        ) error = true else if (frame40.data[0].toInt() ==
            ERRORES_LOGESTA.ERROR_YA_CONFIGURADO.errores
        ) error = true else if (frame40.data[0].toInt() ==
            ERRORES_LOGESTA.ERROR_NO_INICIADO.errores
        ) error = true else if (frame40.data[0].toInt() ==
            ERRORES_LOGESTA.ERROR_DE_NOTIFICACION.errores
        ) error = true else if (frame40.data[0].toInt() ==
            ERRORES_LOGESTA.ERROR_DE_TIMEOUT.errores
        ) error = true else if (frame40.data[0].toInt() ==
            ERRORES_LOGESTA.ERROR_DESHABILITADO.errores
        ) error = true else if (
            frame40.data[0].toUnsigned() ==
            ERRORES_LOGESTA.ERROR_DESCONOCIDO.errores
        ) error = true
    }
}
