/*
 * Decodes a hex frame into the shared TPMSModel object: byte 0 gives the payload size, byte 1
 * picks 5-byte or 7-byte entries, and each entry becomes a list of display strings. The public
 * method walks the entries with a byte offset and passes each bit field to a private formatter,
 * most of which only turn the masked value into text. Each call writes into the same object rather
 * than building a new result.
 */
package com.qualario.itslib.mdt3.response.onlineReport.tpms

import com.qualario.itslib.getShort2
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.onlineReport.models.TPMSModel

object TpmsInfo {

    fun crearTPMSInfoModel(rawCanInfoFrame: String): TPMSModel {
        val bytesOnReport = rawCanInfoFrame.hexToByteArray()
        val tpmsModel = TPMSModel
        val sizeTPMS: Byte = bytesOnReport[0]
        val typeTPMS: Byte = bytesOnReport[1]
        // Size is read as a signed byte and includes the type byte, e.g. size 21 with type 0 gives
        // (21-1)/5 = 4 entries; any other type gives 0.
        val sizePerTrailer: Int = when (typeTPMS) {
            0.toByte() -> (sizeTPMS - 1) / 5
            1.toByte() -> (sizeTPMS - 1) / 7
            else -> 0
        }

        tpmsModel.numNeumaticos = sizePerTrailer
        // The loop ends only when k reaches count+1, so without this guard a count of zero or less
        // would never stop.
        if (sizePerTrailer >= 1) {
            var i = 0
            var k = 1
            while (true) {
                val axle = arrayListOf<String>()
                val eje = bytesOnReport[2 + i].toInt()
                // The low nibble is the axle number, e.g. 0x23 gives "3".
                axle.add(setEje((eje and 0xf).toByte()).toString())
                var temperatura = (bytesOnReport[3 + i].toDouble() / 10).toString()
                // A raw byte of -1 (0xFF) is shown as "-", like the 2047 case in setTemperatura.
                if (temperatura == "-0.1")
                    temperatura = "-"
                val flag = bytesOnReport[6 + i]
                // Brake states byte is only present in the 7-byte entry format
                var forroFrenosStates: Byte = -1
                if (typeTPMS == 1.toByte()) {
                    forroFrenosStates = bytesOnReport[7 + i]
                }
                // Bits 4-6 are kept unshifted (0x20 gives "32"); the top bit alone decides
                // Tractora (clear) or Remolque (set, since the sign-extended byte makes the mask
                // result -128).
                axle.add(setNeumatico((eje and 0x70).toByte()))
                axle.add(setTractora((eje and 0x7f.inv()).toByte()))
                axle.add(temperatura)
                axle.add(setTemperatura(bytesOnReport.getShort2(4 + i)))
                // Flag byte: bits 0-1 sensor state, bits 2-3 power (shifted down to 0-3), bits 4-5
                // leak detection and bits 6-7 pressure, the last two left as unshifted masked
                // values such as 64.
                axle.add(setStateSensor(flag.toInt() and 3))
                val andBits = (flag.toInt() and 12) shr 2
                axle.add(setAlimentacion(andBits))
                axle.add(setDeteccionDeFugas(flag.toInt() and 48))
                axle.add(
                    setPresion(
                        flag.toInt() and 192
                    )
                )
                // The 7-byte format appends brake lining (bits 6-7) and brake temperature (bits
                // 2-3), giving 11 strings per entry instead of 9.
                if (typeTPMS == 1.toByte()) {
                    axle.add(
                        stateForroFrenos(
                            forroFrenosStates.toInt() and 192
                        )
                    )
                    axle.add(stateTempFrenos(forroFrenosStates.toInt() and 12))
                }
                tpmsModel.dataForAxis!![k++] = axle
                i += if (typeTPMS == 1.toByte()) 7 else 5
                if (k == sizePerTrailer + 1) break
            }
        }
        return tpmsModel
    }

    private fun setEje(eje: Byte): Byte {
        return eje
    }

    private fun setNeumatico(stateSensor: Byte): String {
        return stateSensor.toInt().toString()
    }

    private fun setAlimentacion(alimentacion: Int): String {
        return when (alimentacion) {
            0 -> "No disponible".toString()
            1 -> "Correcto"
            2 -> "Error o batería baja"
            3 -> "No disponible"
            else -> ""
        }
    }

    private fun setStateSensor(stateSensor: Int): String {
        return when (stateSensor) {
            0 -> "No disponible"
            1 -> "Correcto"
            2 -> "Sin datos"
            3 -> "Error"
            else -> ""
        }
    }

    private fun setTemperatura(temperatura: Short): String {
        // 2047 means no reading; otherwise 273 is subtracted, e.g. 298 gives "25.0".
        return if (temperatura.toDouble() == 2047.0) "-" else (temperatura.toDouble() - 273.0).toString()
    }

    private fun setDeteccionDeFugas(stateSensor: Int): String {
        return stateSensor.toString()
    }

    private fun setPresion(stateSensor: Int): String {
        return stateSensor.toString()
    }

    private fun stateForroFrenos(stateSensor: Int): String {
        return stateSensor.toString()
    }

    private fun stateTempFrenos(stateSensor: Int): String {
        return stateSensor.toString()
    }

    private fun setTractora(value: Byte): String {
        return when (value) {
            0.toByte() -> "Tractora"
            else -> "Remolque"
        }
    }
}
