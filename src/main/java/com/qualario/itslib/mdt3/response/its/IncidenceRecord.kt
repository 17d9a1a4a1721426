/*
 * Holds one decoded incidence record: its date, type byte and the byte arrays for that type.
 */
package com.qualario.itslib.mdt3.response.its

data class IncidenceRecord(val date: Int, val type: Byte, val data: Array<ByteArray> = emptyArray())
