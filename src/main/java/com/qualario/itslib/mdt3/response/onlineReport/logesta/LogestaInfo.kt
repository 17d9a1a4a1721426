/*
 * Turns a hex-encoded frame into a LogestaModel. The string is decoded to bytes, and a single
 * cursor, offset, walks through them. Two leading bytes come first, then a flag byte. The low five
 * bits of the flag byte decide which optional fields follow, and those fields always appear in a
 * fixed order: 1, 1, 4, 1 and 8 bytes wide. The cursor must move past each field that is present
 * so that the next flagged field is read at the right position. The bit masks in the frame are
 * spread into boolean-per-bit holder objects.
 */
package com.qualario.itslib.mdt3.response.onlineReport.logesta

import com.qualario.itslib.getInt4
import com.qualario.itslib.getLong64
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.onlineReport.models.LogestaModel

object LogestaInfo {


    /**
     * Builds a new model on every call, so nothing is shared between frames. If the frame has
     * fewer bytes than its flags promise, direct array indexing throws instead of returning a
     * partial model.
     */
    fun newLogestaModel(rawCanInfoFrame: String): LogestaModel {

        // Every read below indexes into this decoded array, never into the hex string.
        val rawCanInfoFrameByteArray = rawCanInfoFrame.hexToByteArray()

        // Read cursor. Single-byte reads advance it with offset++, but the multi-byte helpers take
        // it as a start index and it is advanced by hand afterwards.
        var offset = 0

        // A field whose flag bit is clear stays null.
        val logestaModel = LogestaModel()

        // The first two bytes are consumed here so that the flag byte lands at index 2. They are
        // not copied into the model.
        val versionInformacion = rawCanInfoFrameByteArray[offset++]
        val versionFirmware = rawCanInfoFrameByteArray[offset++]
        // Byte.toInt() sign-extends, but only bits 0x1 to 0x10 are tested, so the sign has no
        // effect. Example: flags 0x05 put the profile id at index 3 and the 4-byte mask at indexes
        // 4 to 7, while outputs and logical inputs are skipped.
        val informacionByte = rawCanInfoFrameByteArray[offset++].toInt()
        if (informacionByte and 0x1 != 0) {
            // With bit 0x1 set, this byte is always at index 3.
            val idPerfilLogesta = rawCanInfoFrameByteArray[offset++]
            logestaModel.idPerfilActual = idPerfilLogesta
        }
        if (informacionByte and 0x2 != 0) {
            // Lands at index 4 if the profile byte was present, otherwise at index 3.
            val estadoExtendidoEntradasSalidas = rawCanInfoFrameByteArray[offset++]
            logestaModel.entryAndExitExtendState = estadoExtendidoEntradasSalidas
        }
        if (informacionByte and 0x4 != 0) {
            // getInt4 reads from offset without moving it. Only the 30 lowest bits, 0x1 through
            // 0x20000000, are turned into booleans, so bits 0x40000000 and above are not reflected
            // in the model.
            val mascaraEstadoDigitalesVirtuales = rawCanInfoFrameByteArray.getInt4(offset)
            logestaModel.mascaraEstadoDigitalesVirtuales = LogestaModel.EntradasDigitalesLogesta(
                    mascaraEstadoDigitalesVirtuales and 0x1 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x2 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x4 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x8 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x10 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x20 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x40 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x80 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x100 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x200 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x400 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x800 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x1000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x2000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x4000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x8000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x10000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x20000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x40000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x80000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x100000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x200000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x400000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x800000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x1000000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x2000000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x4000000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x8000000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x10000000 != 0,
                    mascaraEstadoDigitalesVirtuales and 0x20000000 != 0
            )
            // Skips the four bytes just read. Without this, the outputs and logical-input fields
            // would start inside the mask.
            offset += 4
        }
        if (informacionByte and 0x8 != 0) {
            // Sign extension leaves the low 8 bits intact. Example: byte 0x81 becomes -127
            // (0xFFFFFF81), so only the flags for 0x1 and 0x80 come out true.
            val estadoSalidasDigitales = rawCanInfoFrameByteArray[offset++].toInt()
            val salidasDigitalesModel = LogestaModel.SalidasDigitalesLogesta(
                    estadoSalidasDigitales and 0x1 != 0,
                    estadoSalidasDigitales and 0x2 != 0,
                    estadoSalidasDigitales and 0x4 != 0,
                    estadoSalidasDigitales and 0x8 != 0,
                    estadoSalidasDigitales and 0x10 != 0,
                    estadoSalidasDigitales and 0x20 != 0,
                    estadoSalidasDigitales and 0x40 != 0,
                    estadoSalidasDigitales and 0x80 != 0
            )
            logestaModel.estadoSalidasDigitales = salidasDigitalesModel
        }
        if (informacionByte and 0x10 != 0) {
            // All 64 bits map to booleans. The top bit is tested with Long.MIN_VALUE because
            // 0x8000000000000000 is out of range as a Long literal. The offset is not advanced
            // here since this is the last field, so any field appended after it would first need
            // offset += 8.
            val mascaraEstadoEntradasLogicas = rawCanInfoFrameByteArray.getLong64(offset)
            logestaModel.mascaraEstadoEntradasLogicas = LogestaModel.EntradaLogicaLogesta(
                    mascaraEstadoEntradasLogicas and 0x1 != 0L,
                    mascaraEstadoEntradasLogicas and 0x2 != 0L,
                    mascaraEstadoEntradasLogicas and 0x4 != 0L,
                    mascaraEstadoEntradasLogicas and 0x8 != 0L,
                    mascaraEstadoEntradasLogicas and 0x10 != 0L,
                    mascaraEstadoEntradasLogicas and 0x20 != 0L,
                    mascaraEstadoEntradasLogicas and 0x40 != 0L,
                    mascaraEstadoEntradasLogicas and 0x80 != 0L,
                    mascaraEstadoEntradasLogicas and 0x100 != 0L,
                    mascaraEstadoEntradasLogicas and 0x200 != 0L,
                    mascaraEstadoEntradasLogicas and 0x400 != 0L,
                    mascaraEstadoEntradasLogicas and 0x800 != 0L,
                    mascaraEstadoEntradasLogicas and 0x1000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x2000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x4000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x8000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x10000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x20000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x40000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x80000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x100000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x200000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x400000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x800000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x1000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x2000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x4000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x8000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x10000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x20000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x40000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x80000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x100000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x200000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x400000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x800000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x1000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x2000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x4000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x8000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x10000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x20000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x40000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x80000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x100000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x200000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x400000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x800000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x1000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x2000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x4000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x8000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x10000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x20000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x40000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x80000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x100000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x200000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x400000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x800000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x1000000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x2000000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and 0x4000000000000000 != 0L,
                    mascaraEstadoEntradasLogicas and Long.MIN_VALUE != 0L
            )
        }
        // A flag byte of 0 gives a model whose optional fields were never assigned here.
        return logestaModel
    }
}
