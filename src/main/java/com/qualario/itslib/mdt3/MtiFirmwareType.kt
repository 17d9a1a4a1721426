/*
 * Enumerates the MTi firmware variants, each with its label text in nameText; UNKNOWN is labelled
 * "Desconocido".
 */
package com.qualario.itslib.mdt3

enum class MtiFirmwareType(
    val nameText: String
) {
    PRO("T. Pro"),
    BASICO("Básico"),
    ICOLDPRO("iCold Pro"),
    ICOLDBASICO("iCold Básico"),
    CAMARA("Cámara"),
    MTi_S_PRO("MTi S PRO"),
    MTi_S_BASICO("MTi S Básico"),
    MTi_S_CAMARAS("MTi S Cámaras"),
    UNKNOWN("Desconocido")
}
