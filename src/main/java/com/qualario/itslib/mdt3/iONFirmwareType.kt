/*
 * Enumerates the iON firmware variants with their label text; ION's label is a single space.
 */
package com.qualario.itslib.mdt3

enum class iONFirmwareType(
    val nameText: String
) {
    ION(" "),
    LITE("Lite"),
    PREMIUM2023("Premium"),
    INTERIOR2023("Interior")
}
