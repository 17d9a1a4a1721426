/*
 * Decodes a hex GPS frame into the shared GpsModel instance and returns it, so each call
 * overwrites the prior values in place. The second byte decides whether a 6-byte timestamp comes
 * before the position block, and every later field is read at an offset from that start.
 */
package com.qualario.itslib.mdt3.response.onlineReport.gps

import com.qualario.itslib.getInt4
import com.qualario.itslib.getInt6
import com.qualario.itslib.getShort2
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.onlineReport.models.GpsModel

object GpsInfo {

    fun crearGpsInfoModel(rawCanInfoFrame: String): GpsModel {
        val arrByte = rawCanInfoFrame.hexToByteArray()

        println("GPS TRAMA $rawCanInfoFrame")
        GpsModel.apply {

            longitudTrama = arrByte[0]

            // A zero length byte skips the whole parse, so every field except longitudTrama keeps
            // the value the previous frame left.
            if (longitudTrama != 0x0.toByte()) {

                versionTrama = arrByte[1]

                var headerPosition = 2

                // Version 0 carries the timestamp, which shifts all later fields from byte 2 to
                // byte 8.
                if (versionTrama == 0x0.toByte()) {
                    fechayHoras = arrByte.getInt6(headerPosition).toString()
                    headerPosition += 6
                }

                latitud = arrByte.getInt4(headerPosition) / 100000.0
                longitud = (arrByte.getInt4(headerPosition + 4) / 100000.0)
                rumbo = (arrByte.getShort2(headerPosition + 8) / 10.0)

                // Flag byte 0x37 gives 7 satellites, contacto true (bit 4) and movimiento true
                // (bit 5).
                val flagByte = arrByte[headerPosition + 10].toUByte()
                val flagInt = flagByte.toInt()

                //Bits 0-3 --> Numero de satelites
                val u8 = (flagByte.toUByte().toUInt() and 0x0Fu).toUByte()

                // A zero satellite count leaves the previous value in place.
                if (u8 != 0.toUByte())
                    satellites = u8.toInt()

                contacto = (flagInt and 0x10) != 0

                movimiento = (flagInt and 0x20) != 0

                velocidad = arrByte[headerPosition + 11].toInt() and 0xFF

                odometro = (arrByte.getInt4(headerPosition + 12) / 100.0)

                altitd = arrByte.getShort2(headerPosition + 16).toDouble()
            }

        }

        return GpsModel
    }

}
