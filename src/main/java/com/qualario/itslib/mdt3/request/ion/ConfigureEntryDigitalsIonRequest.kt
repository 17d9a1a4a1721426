/*
 * Builds a command 0x76 request from three hex strings: mask, functionality and activation level.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class ConfigureEntryDigitalsIonRequest(maskConfiguration: String, funcionality: String, levelActivation: String): IonRequest() {

    /**
     * The constructor arguments are kept as read-only properties, and the payload joins them in
     * this order with no padding.
     */
    val maskConfiguration = maskConfiguration
    val funcionality = funcionality
    val levelActivation = levelActivation

    init {
        setCmd(CMD)
        setData((maskConfiguration + funcionality + levelActivation).hexToByteArray())
        compose()
    }

    companion object {
        const val CMD:Byte = 0x76
    }
}
