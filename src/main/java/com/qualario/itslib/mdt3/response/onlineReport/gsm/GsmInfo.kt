/*
 * Stores the first frame byte as a signed signal level in the shared GsmModel instance and returns
 * it, so 0xF0 gives -16.
 */
package com.qualario.itslib.mdt3.response.onlineReport.gsm

import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.onlineReport.models.GsmModel

object GsmInfo {
    fun crearGSMInfoModel(rawCanInfoFrame: String): GsmModel {

        val arrByte = rawCanInfoFrame.hexToByteArray()

        println("GPS TRAMA $rawCanInfoFrame")

        GsmModel.apply {
            signalLevel = arrByte[0].toInt()
        }

        return GsmModel
    }
}
