/*
 * Decodes the engine-hour-counter block of a cooler report, made of two 4-byte big-endian
 * counters, into a CoolerHoursModel at construction. longitud is set to 8 so CoolerInfo can move
 * its cursor past the block.
 */
package com.qualario.itslib.mdt3.response.onlineReport.coolerinfo

import com.qualario.itslib.mdt3.response.onlineReport.models.CoolerHoursModel

class ContadoresHorasMotorFrio(rawContadoresHoras: ByteArray, isModoDiesel: Boolean) {
    var longitud = 0
    var coolerHoursModel: CoolerHoursModel? = null

    init {
        initValues(rawContadoresHoras, isModoDiesel)
    }

    private fun initValues(rawData: ByteArray, isDieselEnabled: Boolean) {
        val horaFlotaDieselHexadecimal = rawData.copyOfRange(0, 4)
        val horaFlotaGasolinaHexadecimal = rawData.copyOfRange(4, 8)
        val horasFlotaDiesel = byteArrayToInt(horaFlotaDieselHexadecimal)
        val horasFlotaGasolina = byteArrayToInt(horaFlotaGasolinaHexadecimal)
        if (isDieselEnabled) {
            coolerHoursModel = CoolerHoursModel(horasFlotaDiesel, horasFlotaGasolina, 0)
        } else {
            // In non-diesel mode the second counter goes in the third slot, and the second slot is
            // 0.
            coolerHoursModel = CoolerHoursModel(horasFlotaDiesel, 0, horasFlotaGasolina)
        }
        longitud = 8
    }

    private fun byteArrayToInt(b: ByteArray): Int {
        val value: Int
        if (b.size == 4) {
            // Big-endian: 00 00 01 2C gives 300. Masking each byte with 0xFF stops negative bytes
            // from sign-extending.
            value = b[3].toInt() and 0xFF or (b[2].toInt() and 0xFF shl 8) or (b[1].toInt() and 0xFF shl 16) or (b[0].toInt() and 0xFF shl 24)
        } else if (b.size == 2) {
            value = b[1].toInt() and 0xFF or (b[0].toInt() and 0xFF shl 8)
        } else {
            value = 0
        }
        return value
    }
}
