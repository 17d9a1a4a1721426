/*
 * Lists device types, each with a one-byte code and a display name that is often empty. Codes are
 * not unique: TYPE_MTIS and TYPE_THIRD_CAUDALIMETRO share 0x00, and TYPE_GPS and
 * TYPE_MOBILE_ABOUT_ION share 0x04, so num alone does not pick one constant. TYPE_UNKNOWN uses -1.
 */
package com.qualario.itslib.mdt3.response

/**
 * Tipos de dispositivos
 */
enum class DevicesTypeHex(val num: Byte, val nameDevice: String) {
    TYPE_MTIS(0x00, "MTi"),
    TYPE_TERMOTEL(0x01, "Termotel"),
    TYPE_ST0(0x02, "ST03"),
    TYPE_MODEM(0x03, ""),
    TYPE_GPS(0x04, ""),
    TYPE_BLUETOOTH(0x05, ""),
    TYPE_WIRELESS_HUB(0x06, ""),
    TYPE_EXPANDER(0x07, ""),
    TYPE_WIRELESS_PROBE(0x09, "iTS"),
    TYPE_COOLER(0x0A, ""),
    TYPE_WIRELESS_HUB_SPI(0x0B, ""),
    TYPE_WIRELESS_DOOR_SENSOR(0x0C, "Sensor de Puerta/Baliza"),
    TYPE_WIRELESS_CAN_BRIDGE(0x0D, "iCAN"),
    TYPE_ION(0x0E, "iON"),
    TYPE_WIRELESS_ION_HUB(0x0F, ""),
    TYPE_WIRELESS_PROBE_HUB(0x10, ""),
    TYPE_MOBILE_ABOUT_ION(0x04, ""),
    TYPE_MOBILE(0x12, ""),

    TYPE_THIRD_CAUDALIMETRO(0x00, "Caudalimetro"),
    TYPE_NONE(0x63, ""),
    TYPE_MDTPROG(0x11, ""),
    TYPE_AGS_PG(0x13, ""),
    TYPE_UNKNOWN(-1, "")
}
