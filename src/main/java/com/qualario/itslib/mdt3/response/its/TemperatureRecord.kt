package com.qualario.itslib.mdt3.response.its

/**
 * One decoded temperature reading, together with the CRC it arrived with.
 */
data class TemperatureRecord(
    val date: Int,
    val state: Byte,
    val instantTemp: Double,
    val crc: Short,
)
