/*
 * Decodes the command -0x7F (byte 0x81) configuration reply, whose first three bytes, read by
 * getInt3, form a bitmask of the optional sections that follow. The init block walks a read cursor
 * through the payload and takes each section only when its bit is set, in fixed bit order. Fields
 * whose section is absent keep -1. fromRaw needs the three mask bytes and turns an out-of-range
 * read on a truncated payload into null.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.getInt3
import com.qualario.itslib.toHexString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class GetEspecificIonResponse(frame40: Frame40) : Frame40Response(frame40) {

    /* RS232 */
    var bitsPerSegRS232: Int = -1
    var dataBitsRS232: Byte = (-1).toByte()
    var parityRS232: Byte = (-1).toByte()
    var bitStopRS232: Byte = (-1).toByte()
    var protocoloRS232: Byte = (-1).toByte()

    var canTypeTPMS: Byte = (-1).toByte()
    var mascaraEnvioTPMS: Byte = (-1).toByte()

    var canTipoEBS: Byte = (-1).toByte()

    var switchAntena: Byte  = (-1).toByte()

    var canbusConfigurado: Byte = (-1).toByte()

    init {

        var indexRawPointer = 0

        frame40.data.toHexString()

        // Campo Activos (3 bytes)
        val fieldActives =  getInt3(frame40.data, indexRawPointer)
        indexRawPointer += 3

        // averiguamos si el puerto de rs232 está configurado
        if(fieldActives and 0x01 != 0x00){

            bitsPerSegRS232 = getInt3(frame40.data, indexRawPointer)
            indexRawPointer += 3

            dataBitsRS232 = frame40.data[indexRawPointer]
            indexRawPointer += 1

            parityRS232 = frame40.data[indexRawPointer]
            indexRawPointer += 1

            bitStopRS232 = frame40.data[indexRawPointer]
            indexRawPointer += 1

            protocoloRS232 = frame40.data[indexRawPointer]
            indexRawPointer += 1
        }

        // Sections are read in bit order, so with mask 0x05 the RS232 block takes bytes 3-9 and
        // mascaraEnvioTPMS comes from byte 10.
        if(fieldActives and 0x02 != 0x00){
            canTypeTPMS = frame40.data[indexRawPointer]
            indexRawPointer += 1
        }

        if(fieldActives and 0x04 != 0x00){
            mascaraEnvioTPMS = frame40.data[indexRawPointer]
            indexRawPointer += 1
        }

        if(fieldActives and 0x08 != 0x00){
            canTipoEBS = frame40.data[indexRawPointer]
            indexRawPointer += 1
        }

        if(fieldActives and 0x10 != 0x00){
            switchAntena = frame40.data[indexRawPointer]
            indexRawPointer += 1
        }

        // This is the last section, so the cursor is not advanced.
        if(fieldActives and 0x20 != 0x00){
            canbusConfigurado = frame40.data[indexRawPointer]
        }

    }

    companion object {
        const val CMD: Byte = -0x7F

        fun fromRaw(raw: ByteArray): GetEspecificIonResponse? {
            val frame = Frame40.fromRaw(raw)
            if (frame?.cmd == CMD && frame.data.size >= 3) {
                // A mask that announces more sections than the payload holds throws here, and
                // fromRaw returns null.
                return try {
                    GetEspecificIonResponse(frame)
                } catch (e: IndexOutOfBoundsException) {
                    null
                }
            }
            return null
        }

    }
}
