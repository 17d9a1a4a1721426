package com.qualario.itslib.mdt3.response.onlineReport.icold

import com.qualario.itslib.getShort2
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.onlineReport.models.IColdModel

object IcoldInfo {

    fun crearIcoldInfo(rawCanInfoFrame: String): IColdModel {

        val arrByte = rawCanInfoFrame.hexToByteArray()

        println("IColdModel TRAMA $rawCanInfoFrame")

        IColdModel.apply {

            var posC = 0

            //longitud trama
            longitud = arrByte.getShort2(posC).toInt()

            //version trama
            posC += 2
            versionTrama = arrByte[posC++].toInt()

            val probesActivas = mutableListOf<Int>()
            // Byte 3 is a mask of active probes, where bit i maps to alias i+1. For example, 0x05
            // gives probes 1 and 3.
            var bits = arrByte[posC++].toUByte().toUInt()

            for (i in 0 until 8) {
                //Si el bit esta encendido quiere decir que la sonda se encuentra activa
                if ((bits shr i) and 1u == 1u)
                    probesActivas.add(i + 1) //Alias
            }

            // IColdModel is shared, so the previous frame's probes must be dropped before adding
            // new ones.
            probes.clear()

            //Ya se establecieron las sondas activas, vamos a obtener a informacion de las mismas
            for (i in probesActivas.indices) {

                val probeInfo = IColdModel.IColdDataProbes()
                probeInfo.alias = probesActivas[i]

                // Each active probe has one 2-byte temperature, in alias order and in hundredths,
                // so -1850 gives -18.5.
                val valueTemp = arrByte.getShort2(posC) / 100.0

                posC += 2

                probeInfo.temperatura = valueTemp

                probes.add(probeInfo)
            }

        }

        return IColdModel
    }

}
