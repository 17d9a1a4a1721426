/*
 * Maps third-party device types to an Int code and a display name; it holds one entry, with code
 * 0x00.
 */
package com.qualario.itslib.mdt3.response

enum class DevicesTypeThirdHex(val num: Int, val nameDevice: String){
    TYPE_CAUDALIMETRO(0x00, "Caudalimetro"),
}
