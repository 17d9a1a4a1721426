/*
 * Device types for updates, each paired with its display name. Most names are Spanish, UNKNOWN
 * shows as Desconocido, and HUB_ION shows its own constant name.
 */
package com.qualario.itslib.mdt3

enum class DeviceTypeUpdate(val nameText: String) {
    PRO("T. Pro"),
    BASICO("Básico"),
    ICOLDPRO("iCold Pro"),
    ICOLDBASICO("iCold Básico"),
    CAMARA("Cámara"),
    UNKNOWN("Desconocido"),
    ION("iON"),
    ION_LITE("iON Lite"),
    ION_PREMIUM_2023("iON Premium"),
    ION_INTERIOR_2023("iON Interior"),
    MTIs_PRO("MTi S Pro"),
    MTi_S_BASICO("MTi S Básico"),
    MTi_S_CAMARAS("MTi S Cámaras"),
    HUB_ION("HUB_ION"),
    iTS("iTS"),
    iCAN("iCAN"),
    DSi("DSi")
}
