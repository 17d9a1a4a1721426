/*
 * Decodes a configuration report whose first two data bytes hold presence flags. The remaining
 * bytes carry only the flagged fields, packed in flag order. A running index walks the data, and
 * each present field moves it forward by its own width, so a field's offset depends on every flag
 * before it. Fields whose flag is clear keep their defaults of -1 or an empty string. Any read
 * past the end throws IndexOutOfBoundsException, which fromRaw turns into null.
 */
package com.qualario.itslib.mdt3.response.dsi

import com.qualario.itslib.bitValue
import com.qualario.itslib.getInt3
import com.qualario.itslib.getShort2
import com.qualario.itslib.getString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import kotlin.text.Charsets

class GetConfigurationDSiResponse(frame40: Frame40): Frame40Response(frame40) {

    companion object {
        const val CMD: Byte = 0x4B
        fun fromRaw(raw: ByteArray): GetConfigurationDSiResponse? {
            val frame = Frame40.fromRaw(raw)
            if (frame == null || frame.cmd != CMD || frame.data.size < 2) return null
            return try {
                GetConfigurationDSiResponse(frame)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }
    }

    var serialNumber: Int = -1
    var businessKey = ""
    var locationDevice = ""
    var periodReportData: Int = -1
    var tiempoEntreTramas: Int = -1
    var configBaliza: Int = -1
    var filterConnection: Int = -1
    var secondaryBusinessKey: String = ""

    init {
        // Only the low eight bits of the two-byte value are kept, so only flag positions 0 through
        // 7 can be tested.
        val config = getShort2(frame40.data, 0).toByte()
        val isSerialConfig = bitValue(config, 0)
        val isBusinessKeyConfig = bitValue(config, 1)
        val isUbicationConfig = bitValue(config, 2)
        val isperiodReportDataConfig = bitValue(config, 3)
        val isTiempoEntreTramasConfig = bitValue(config, 4)
        val isConfigBalizaConfig = bitValue(config, 5)
        val isfilterConnectionConfig = bitValue(config, 6)
        val isSecondaryBusinessKeyConfig = bitValue(config, 7)
        var index = 2
        if (isSerialConfig) {
            // The serial occupies three bytes at fixed offset 2, and the next field then starts at
            // 5.
            serialNumber = getInt3(frame40.data, 2)
            index = 5
        }
        if (isBusinessKeyConfig) {
            val v = getString(frame40.data, index)
            if (v.second != null) {
                businessKey = String(v.second!!, Charsets.UTF_8)
                index += v.first
            }
            // This extra byte is skipped even when getString returns no bytes, in which case it is
            // the only step taken.
            index += 1
        }
        if (isUbicationConfig) {
            val v = getString(frame40.data, index)
            if (v.second != null) {
                locationDevice = String(v.second!!, Charsets.UTF_8)
                index += v.first
            }
            index += 1
        }
        if (isperiodReportDataConfig) {
            // The byte is read as signed, so 0xFF becomes -1 and 0x80 becomes -128.
            periodReportData = frame40.data[index].toInt()
            index += 1
        }
        if (isTiempoEntreTramasConfig) {
            tiempoEntreTramas = frame40.data[index].toInt()
            index += 1
        }
        if (isConfigBalizaConfig) {
            configBaliza = frame40.data[index].toInt()
            index += 1
        }
        if (isfilterConnectionConfig) {
            filterConnection = frame40.data[index].toInt()
            index += 1
        }
        if (isSecondaryBusinessKeyConfig) {
            val v = getString(frame40.data, index)
            if (v.second != null) {
                secondaryBusinessKey = String(v.second!!, Charsets.UTF_8)
            }
        }
    }
}
