/*
 * Carries a firmware id and name, with defaults for crc and version.
 */
package com.qualario.itslib

data class FirmwareRequest(
     val id: String,
     val name: String,
     val crc: Int = 0x0B,
     val version: String = "",
)
