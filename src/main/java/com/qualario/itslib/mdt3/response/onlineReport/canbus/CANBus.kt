/*
 * Decodes the CANBUS subframe of the online report from a hex string into the shared CANBusModel
 * object, picking a layout by the protocol byte at offset 1. Protocols 0 and 1 use a fixed field
 * order, and their driver IDs appear only when presenter bits in byte 3 are set. Protocol 2 uses a
 * 16-bit flags word at offset 2, where each bit says whether the next field is present. Both
 * decoders walk one cursor through the bytes, so each block must be read in frame order and must
 * advance the cursor by exactly its own length. The same model object is written on every call and
 * returned.
 */
package com.qualario.itslib.mdt3.response.onlineReport.canbus

import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.getString
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.toUnsigned
import com.qualario.itslib.mdt3.response.onlineReport.models.CANBusModel
import com.qualario.itslib.mdt3.response.onlineReport.wiredtempsensor.WiredTempSensorInfo

/**
 * ######## SUBTRAMA DE CANBUS 02, HACE PARTE DEL MENSAJE DE REPORTE ONLINE
 * <SUBFRAMEID (1B) > <PROTOCOLO CANBUS (1B)> <FLAGS (2B) > - <vehicle state word> 	(2B)
 * 							| 			<Movimiento>			(1B)
 * 							| 			<Odometro> 		 	(4B)
 * 							| 			<Velocidad>			 	(1B)
 * 							| 			<Combustible consumido> (4B)
 * 							| 			<Nivel de combustible> 	(1B)
 * 							| 			<Nivel de AdBlue> 		(1B)
 * 							| 			<Id del chofer1> 		(<LONGITUD> - <ID DEL CHOFER>)
 * 							| 			<Chofer1 estado presenter> (1B)
 * 							| 			<Chofer1 trabado/destrabado> (1B)
 * 							| 			<Id de chofer2> 		(<LONGITUD> - <ID DEL CHOFER>)
 * 							| 			<Chofer2 estado presenter> (1B)
 * 							| 			<Chofer2 trabado/destrabado> (1B)
 *
 *
 *	#### SUBTRAMA DE MENSAJES DE REPORTE ONLINE CON PROTOCOLO CANBUS 00 Y 01, HACEN PARTE DEL MENSAJE DE REPORTE ONLINE
 *	<SUBFRAMEID (1B) > <PROTOCOLO CANBUS (1B)> <START STOP STATE(1B)> <CHOFER1 Y CHOFER2 ESTADO (1B)> <ODOMETRO (4B)> <VEL (1B)> <COMBUSTIBLE CONSUMIDO (4B)>
 *	<FUEL TANK LEVEL(1B)> [<CHOFER1 ID (<LONGITUD> - <ID>)>] [<CHOFER2 ID (<LONGITUD> - <ID>)>] <ESTADO MOVIMIENTO(1B)> [<NIVEL ADBLUE (1B)> (solo 01)]
 *
 */

object CANBus {
    /**
     * Calls removeAllData on the model before decoding. A protocol byte other than 0, 1 or 2
     * decodes nothing, and the model is returned as removeAllData left it. Both decoders start at
     * offset 2, just past the subframe id and the protocol byte.
     */
    fun crearCANBusInfoModel(trama: String): CANBusModel {
        val canInfoModel = CANBusModel
        canInfoModel.removeAllData()
        val bytes = trama.hexToByteArray()
        val tipoMensaje = bytes[0]
        val protocoloCanbus = bytes[1].toUnsigned()
        when (protocoloCanbus) {
            0 -> decodeTramaCanbus00And01(bytes, 2, canInfoModel, protocoloCanbus)
            1 -> decodeTramaCanbus00And01(bytes, 2, canInfoModel, protocoloCanbus)
            2 -> decodeTramaCanbus02(bytes, 2, canInfoModel)
        }
        return canInfoModel
    }

    /**
     * Protocol 2 layout: flags at offsets 2-3, then only the fields whose flag bits are set, in
     * the order of the checks below. A field whose bit is clear takes no bytes, so the cursor
     * moves only inside each set branch.
     */
    private fun decodeTramaCanbus02(
        raw: ByteArray,
        index: Int,
        canInfoModel: CANBusModel
    ) {
        var i = index
        val FLAGS = getShort2(raw, i).toInt()
        i += 2
        /* ESTADO VEHICULO */if (FLAGS and 0x01 != 0) {
            // Only the vehicle-bus group is reset to null here, so exactly one of its four fields
            // is true after the when below.
            canInfoModel.stateCanBusVehicle.sleepMode = null
            canInfoModel.stateCanBusVehicle.busActive = null
            canInfoModel.stateCanBusVehicle.busError = null
            canInfoModel.stateCanBusVehicle.busNotUsed = null
            // The word holds four 2-bit fields and two single bits. Example 0x0245: bits 0-1 = 01
            // gives vehicle busActive; and 0x0C = 0x04 gives tachograph busActive; and 0x30 = 0
            // gives estadod8 sleepMode; and 0xC0 = 0x40 gives tachographOnline. Bit 8 is clear, so
            // configuracionEquipoDescarga is false, and bit 9 is set, so estadoTPC is true.
            val ESTADO_VEHICULO = getShort2(raw, i).toInt()
            /*[0,1]*/
            when (ESTADO_VEHICULO and 0x03) {
                0x00 -> canInfoModel.stateCanBusVehicle.sleepMode =
                    true
                0x01 -> canInfoModel.stateCanBusVehicle.busActive =
                    true
                0x02 -> canInfoModel.stateCanBusVehicle.busError =
                    true
                0x03 -> canInfoModel.stateCanBusVehicle.busNotUsed =
                    true
            }

            /*[2,3]*/
            when (ESTADO_VEHICULO and 0x0C) {
                0x00 -> canInfoModel.stateCanBusTacografo.sleepMode =
                    true
                0x04 -> canInfoModel.stateCanBusTacografo.busActive =
                    true
                0x08 -> canInfoModel.stateCanBusTacografo.busError =
                    true
                0x0C -> canInfoModel.stateCanBusTacografo.busNotUsed =
                    true
            }

            /*[4,5]*/
            when (ESTADO_VEHICULO and 0x30) {
                0x00 -> canInfoModel.estadod8.sleepMode = true
                0x10 -> canInfoModel.estadod8.busActive = true
                0x20 -> canInfoModel.estadod8.busError = true
                0x30 -> canInfoModel.estadod8.busNotUsed =
                    true
            }

            /*[6,7]*/
            when (ESTADO_VEHICULO and 0xC0) {
                0x00 -> canInfoModel.tacografoOnline.noComunicationTacografo =
                    true
                0x40 -> canInfoModel.tacografoOnline.tachographOnline =
                    true
                0x80 -> canInfoModel.tacografoOnline.error =
                    true
                0xC0 -> canInfoModel.tacografoOnline.norSettingInDevice =
                    true
            }

            /*[8]*/
            canInfoModel.configuracionEquipoDescarga = ESTADO_VEHICULO and 0x100 != 0

            /*[9]*/
            canInfoModel.estadoTPC = ESTADO_VEHICULO and 0x200 != 0
            i += 2
        }

        /* MOVIMIENTO CILINDROS DE COMPRENSION */if (FLAGS and 0x02 != 0) {
            // El estado se toma del byte de movimiento
            when (raw[i].toInt()) {
                // Byte 1 means stopped, 2 means detencion and 4 means started. Any other value
                // leaves these three fields untouched, yet the cursor still moves one byte.
                1 -> {
                    canInfoModel.parado = true
                    canInfoModel.arrancado = false
                    canInfoModel.detencion = false
                }
                2 -> {
                    canInfoModel.parado = false
                    canInfoModel.arrancado = false
                    canInfoModel.detencion = true
                }
                4 -> {
                    canInfoModel.parado = false
                    canInfoModel.arrancado = true
                    canInfoModel.detencion = false
                }
            }
            i++
        } else {
            // Without flag 0x02 the vehicle is taken as stopped.
            canInfoModel.parado = true
            canInfoModel.arrancado = false
            canInfoModel.detencion = false
        }

        /* ODOMETRO*/if (FLAGS and 0x04 != 0) {
            // The odometer is a 4-byte value divided by 1000, so 123456 gives 123.456.
            canInfoModel.odometer = getInt4(raw, i) / 1000.0
            i += 4
        }

        /* VELOCIDAD*/if (FLAGS and 0x08 != 0) {
            canInfoModel.velocidad = WiredTempSensorInfo.integerSinSigno(raw[i]).toDouble()
            i++
        }

        /*Combustible consumido SINAMICS*/if (FLAGS and 0x10 != 0) {
            // Fuel consumed is divided by 10, so 2505 gives 250.5.
            canInfoModel.fuelConsumed = getInt4(raw, i) / 10.0
            i += 4
        }
        /* FUEL_TANK_LEVEL */if (FLAGS and 0x20 != 0) {
            canInfoModel.fuelTankLevel = WiredTempSensorInfo.integerSinSigno(raw[i])
            i++
        }

        /* NIVEL ADBLUE */if (FLAGS and 0x40 != 0) {
            canInfoModel.adblueLevel = WiredTempSensorInfo.integerSinSigno(raw[i])
            i++
        }
        // PRESENTER chofer1 ID
        if (FLAGS and 0x80 != 0) {
            //ID_CHOFER1_LONGITUD
            var Pair = getString(raw, i++)
            // getString is handed the current offset and i++ then moves one byte on. Pair.first is
            // used as the ID length and Pair.second as its bytes. If second is null, only that one
            // byte is skipped before the presenter-state and times bytes are read.
            val ID_CHOFER1_LONGITUD = Pair.first ?: 0
            val ID_CHOFER1_ASCII = Pair.second
            if (ID_CHOFER1_ASCII != null) {
                canInfoModel.idDriver1 =
                    String(
                        ID_CHOFER1_ASCII,
                        0,
                        ID_CHOFER1_ASCII.size,
                        Charsets.UTF_8
                    )
                i += ID_CHOFER1_LONGITUD
            }
            canInfoModel.statePresenterDriver1 = raw[i++].toInt()
            canInfoModel.timesDriver1 =
                raw[i++].toInt()
        } else {
            // Without flag 0x80 the ID becomes an empty string and no bytes are consumed.
            canInfoModel.idDriver1 = ""
        }

        // PRESENTER chofer2 ID
        if (FLAGS and 0x100 != 0) {
            //ID_CHOFER2_LONGITUD
            var Pair = getString(raw, i++)
            // Same layout as driver 1, gated by flag 0x100, the only flag checked outside the low
            // byte.
            val ID_CHOFER2_LONGITUD = Pair.first ?: 0
            val ID_CHOFER2_ASCII = Pair.second
            if (ID_CHOFER2_ASCII != null) {
                canInfoModel.idDriver2 =
                    String(
                        ID_CHOFER2_ASCII,
                        0,
                        ID_CHOFER2_ASCII.size,
                        Charsets.UTF_8
                    )
                i += ID_CHOFER2_LONGITUD
            }
            canInfoModel.statePresenterDriver2 = raw[i++].toInt()
            canInfoModel.timesDriver2 = raw[i++].toInt()
        } else {
            canInfoModel.idDriver2 = ""
        }
    }

    /**
     * Protocols 0 and 1: offset 2 holds job and ignition, 3 presenter bits, 4-7 odometer, 8 speed,
     * 9-12 fuel consumed and 13 tank level. Then come optional driver IDs, a movement/TPC byte
     * and, for version 1 only, an AdBlue byte.
     */
    private fun decodeTramaCanbus00And01(
        raw: ByteArray,
        index: Int,
        canInfoModel: CANBusModel,
        version: Int
    ) {
        var i = index
        val buf = raw[i++]
        // Masks keep bits in place without shifting. Example 0x15: stateJobDriver2 = 1,
        // statusJobDriver1 = 0x04 = 4, and bit 0x10 set marks the vehicle started.
        canInfoModel.stateJobDriver2 = buf.toInt() and 0x03
        canInfoModel.statusJobDriver1 = buf.toInt() and 0x0C
        if (buf.toInt() and 0x10 == 0) {
            canInfoModel.arrancado = false
            canInfoModel.parado = true
            canInfoModel.detencion = false
        } else {
            canInfoModel.arrancado = true
            canInfoModel.parado = false
            canInfoModel.detencion = false
        }

        //Bits de estado de los presenter de ambos conductores
        val buf1: Int = WiredTempSensorInfo.integerSinSigno(raw[i++])
        // Also unshifted: 0x9A gives timesDriver2 2, statePresenterDriver2 8, timesDriver1 0x10 =
        // 16 and statePresenterDriver1 0x80. A nonzero presenter value later decides whether that
        // driver's ID is in the frame.
        canInfoModel.timesDriver2 = (buf1 and 0x07)
        canInfoModel.statePresenterDriver2 = buf1 and 0x08
        canInfoModel.timesDriver1 = (buf1 and 0x70)
        canInfoModel.statePresenterDriver1 = buf1 and 0x80


        canInfoModel.odometer = getInt4(raw, i) / 1000.0
        //Odometro
        i += 4

        //Velocidad
        canInfoModel.velocidad = WiredTempSensorInfo.integerSinSigno(raw[i]).toDouble()
        i++

        //Combustible consumido
        canInfoModel.fuelConsumed = getInt4(raw, i) / 10.0
        i += 4
        //Nivel de combustible
        canInfoModel.fuelTankLevel = WiredTempSensorInfo.integerSinSigno(raw[i++])

        // IDChofer1
        if (canInfoModel.statePresenterDriver1 != 0) {
            // Unlike protocol 2, getString gets i itself. The cursor then moves by Pair.first plus
            // one more byte.
            var Pair = getString(raw, i)
            val chofer1IDLongitud = Pair.first ?: 0
            val chofer1ID_ASCII = Pair.second
            if (chofer1ID_ASCII != null) {
                canInfoModel.idDriver1 =
                    String(
                        chofer1ID_ASCII,
                        0,
                        chofer1ID_ASCII.size,
                        Charsets.UTF_8
                    )
                i += chofer1IDLongitud
            }
            i++
        } else {
            canInfoModel.idDriver1 = ""
        }

        // IDChofer2
        if (canInfoModel.statePresenterDriver2 != 0) {
            var Pair = getString(raw, i)
            val chofer2IDLongitud = Pair.first ?: 0
            val chofer2ID_ASCII = Pair.second
            //Obtener ASCII chofer 2
            if (chofer2ID_ASCII != null) {
                canInfoModel.idDriver2 =
                    String(
                        chofer2ID_ASCII,
                        0,
                        chofer2ID_ASCII.size,
                        Charsets.UTF_8
                    )
                i += chofer2IDLongitud
            }
            i++
        } else {
            canInfoModel.idDriver2 = ""
        }

        //Estado de movimiento del equipo y estado TPC
        val buf2 = raw[i++]
        // Bits 0-1 give movState 0-3. tpcState keeps bit 2 in place, so it is 0 or 4.
        canInfoModel.movState = buf2.toInt() and 0x03
        canInfoModel.tpcState = buf2.toInt() and 0x04
        if (version == 1) canInfoModel.adblueLevel = raw[i].toInt()
    }

}
