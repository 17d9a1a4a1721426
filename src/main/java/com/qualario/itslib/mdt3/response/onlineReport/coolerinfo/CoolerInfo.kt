package com.qualario.itslib.mdt3.response.onlineReport.coolerinfo

import com.qualario.itslib.getShort2
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.onlineReport.models.CoolerInfoModel
import kotlin.experimental.and

/**
 * <longitud (1b)> <indice (IaETC)1B> <Flags  2b> [<nivel de combustible 1B>] [<nivel de bateria (1B)>] [<DATOS ZONAS>]+
 * [<DATOS SENSORES DAS>] + [<DATOS ENGINE HOUR COUNTERS>] */
object CoolerInfo {

    /*Constantes usadas para costruir la trama <Flags>*/
    object Flag {
        const val NIVEL_COMBUSTIBLE = (1 shl 0).toByte()
        const val NIVEL_BATERIA = (1 shl 1).toByte()
        const val DATOS_ZONA_1 = (1 shl 2).toByte()
        const val DATOS_ZONA_2 = (1 shl 3).toByte()
        const val DATOS_ZONA_3 = (1 shl 4).toByte()
        const val SENSORES_DAS = (1 shl 5).toByte()
        const val DATOS_REPETIDOS = (1 shl 6).toByte()
        const val CONTADORES_HORAS = (1 shl 6).toByte()
        const val BIT15 = (1 shl 15).toByte()
        const val BIT13 = (1 shl 13).toByte()
        const val BIT12 = (1 shl 12).toByte()
        const val BIT11 = (1 shl 11).toByte()
        const val BIT10 = (1 shl 10).toByte()
        const val BIT9 = (1 shl 7).toByte()
    }

    /**
     * @param data Cadena en hexadecimal del frame
     */
    fun crearCoolerInfoModel(data: String): CoolerInfoModel {
        // Optional blocks follow the flags in bit order. Each block gets the rest of the frame and
        // reports its length, so indice is correct only if blocks are parsed in this order.
        var zoneEngineDieselMode: Boolean = false
        val bytes = data.hexToByteArray()
        var indice = 0
        val longitud = bytes[indice++]
        val FLAGS = bytes[indice++]
        // Each report starts clean: a part it leaves out is not the last base's.
        val coolerInfoModel = CoolerInfoModel()
        //<nivel de combustible 1B>
        if (tieneFlag(FLAGS, Flag.NIVEL_COMBUSTIBLE)) {
            // Half units: 0x91 (145) gives 72.5. Values over 100 are dropped.
            val fuelLevel = integerSinSigno(bytes[indice++]).toFloat() / 2f
            if (fuelLevel <= 100.0f) coolerInfoModel.fuelLevel = fuelLevel
        }

        //<nivel de bateria 1B>
        if (tieneFlag(FLAGS, Flag.NIVEL_BATERIA)) {
            // Quarter units: 0x32 (50) gives 12.5.
            coolerInfoModel.batteryLevel = integerSinSigno(bytes[indice++]) * 0.25f
        }

        //Comprobar que exista datos de alguna zona para poder obtener el modo_engine_diesel
        if (tieneFlag(FLAGS, Flag.DATOS_ZONA_1)) {
            val zona1 = Zona(1, bytes.copyOfRange(indice, bytes.size))
            coolerInfoModel.zone1 = zona1.zonaModel
            // Only zone 1 sets the diesel mode. Without zone 1 it stays false, which changes which
            // hour-counter slot receives the second counter.
            zoneEngineDieselMode = isZoneEngineDieselMode(zona1)
            indice += zona1.longitud
        }
        if (tieneFlag(FLAGS, Flag.DATOS_ZONA_2)) {
            val zona2 = Zona(2, bytes.copyOfRange(indice, bytes.size))
            coolerInfoModel.zone2 = zona2.zonaModel
            indice += zona2.longitud
        }
        if (tieneFlag(FLAGS, Flag.DATOS_ZONA_3)) {
            val zona3 = Zona(3, bytes.copyOfRange(indice, bytes.size))
            coolerInfoModel.zone3 = zona3.zonaModel
            indice += zona3.longitud
        }
        if (tieneFlag(FLAGS, Flag.SENSORES_DAS)) {
            val sensorDAS = SensorDAS(bytes.copyOfRange(indice, bytes.size))
            coolerInfoModel.sensorDAS = sensorDAS.sensorDASModel
            indice += sensorDAS.longitud
        }
        if (tieneFlag(FLAGS, Flag.CONTADORES_HORAS)) {
            val countersHoursEngineCold =
                ContadoresHorasMotorFrio(bytes.copyOfRange(indice, bytes.size), zoneEngineDieselMode)
            coolerInfoModel.countersHoursEngineCold = countersHoursEngineCold.coolerHoursModel

            indice += countersHoursEngineCold.longitud // todo:: tecnicamente nunca se usa
        }
        return coolerInfoModel
    }

    private fun integerSinSigno(byteNumber: Byte): Int {
        return (byteNumber.toInt() and 0xff)
    }

    /**
     * True only when every bit of flag is set in mask.
     */
    private fun tieneFlag(mask: Byte, flag: Byte): Boolean {
        return ((mask and flag) == flag)
    }

    /**
     * The flag is widened to Short with sign extension before the test.
     */
    private fun tieneFlag(mask: Short, flag: Byte): Boolean {
        return ((mask and flag.toShort()) == flag.toShort())
    }

    /**
     * A null zone or null mode counts as not diesel.
     */
    private fun isZoneEngineDieselMode(zona: Zona?): Boolean {
        var zoneEngineDieselMode = false
        val mode = zona?.zonaModel?.mode
        if (mode != null) {
            zoneEngineDieselMode = mode.isDiesel
        }
        return zoneEngineDieselMode
    }

    /**
     * @param data Cadena en hexadecimal del frame
     */
    fun crearCoolerInfoModel2(data: String): CoolerInfoModel {
        // Layout: index byte, one unused flags byte, then a 16-bit flags word. Only FLAGS2 selects
        // blocks, using the same bit positions as crearCoolerInfoModel.
        var zoneEngineDieselMode = false

        val bytes = data.hexToByteArray()
        var indice = 0
        val IaETC = bytes[indice++]
        val FLAGS1 = bytes[indice++]
        val FLAGS2 = getShort2(bytes, indice)
        indice += 2
        // Each report starts clean: a part it leaves out is not the last base's.
        val coolerInfoModel = CoolerInfoModel()
        //<nivel de combustible 1B>
        if (tieneFlag(FLAGS2, Flag.NIVEL_COMBUSTIBLE)) {
            coolerInfoModel.tipoCombustible = "Analogico"
            // Bit 7 of the fuel byte marks a digital reading; clear means analogue.
            if ((bytes[indice].toInt() and 0x7f.inv()).toByte() != (0).toByte()) { //Condicional Digital
                coolerInfoModel.tipoCombustible = "Digital"
            }

            // Los 7 bits bajos son el nivel de combustible
            val fuelLevel: Int =
                integerSinSigno((bytes[indice++].toInt() and 0x7f).toByte())
            // Accepts 0-101, taken from the low 7 bits. Example: 0x85 gives "Digital" with level
            // 5.
            if (fuelLevel <= 101) {
                coolerInfoModel.fuelLevel = fuelLevel.toFloat()
            }
        }

        //<nivel de bateria 1B>
        if (tieneFlag(FLAGS2, Flag.NIVEL_BATERIA)) {
            coolerInfoModel.batteryLevel = integerSinSigno(bytes[indice++]) * 0.25f
        }

        //Comprobar que exista datos de alguna zona para poder obtener el modo_engine_diesel
        if (tieneFlag(FLAGS2, Flag.DATOS_ZONA_1)) {
            val zona1 = Zona(1, bytes.copyOfRange(indice, bytes.size))
            coolerInfoModel.zone1 = zona1.zonaModel
            zoneEngineDieselMode = isZoneEngineDieselMode(zona1)
            indice += zona1.longitud
        }
        if (tieneFlag(FLAGS2, Flag.DATOS_ZONA_2)) {
            val zona2 = Zona(2, bytes.copyOfRange(indice, bytes.size))
            coolerInfoModel.zone2 = zona2.zonaModel
            indice += zona2.longitud
        }
        //Hay equipos con zona 3
        if (tieneFlag(FLAGS2, Flag.DATOS_ZONA_3)) {
            val zona3 = Zona(3, bytes.copyOfRange(indice, bytes.size))
            coolerInfoModel.zone3 = zona3.zonaModel
            indice += zona3.longitud
        }
        if (tieneFlag(FLAGS2, Flag.SENSORES_DAS)) {
            val sensorDAS = SensorDAS(bytes.copyOfRange(indice, bytes.size))
            coolerInfoModel.sensorDAS = sensorDAS.sensorDASModel
            indice += sensorDAS.longitud
        }
        if (tieneFlag(FLAGS2, Flag.CONTADORES_HORAS)) {
            val countersHoursEngineCold =
                ContadoresHorasMotorFrio(bytes.copyOfRange(indice, bytes.size), zoneEngineDieselMode)
            coolerInfoModel.countersHoursEngineCold = countersHoursEngineCold.coolerHoursModel
            indice += countersHoursEngineCold.longitud
        }

        return coolerInfoModel
    }
}
