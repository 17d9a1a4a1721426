/*
 * Builds an ITS request with command 0x48 whose data is a hex code string. The enum holds the
 * known codes from 00 to 04.
 */
package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.hexToByteArray

class ConfigNotificationRequest(configurationType: String) : ItsRequest() {

    companion object{
        const val CMD:Byte = 0x48
    }

    /**
     * Pass numToTrama as the constructor argument. For example, FAST_DOWNLOAD gives "04", so the
     * data becomes the single byte 0x04.
     */
    enum class TypeConfigurationNotificacion(val numToTrama: String) {
        DISABLE_NOTIFICATION_AND_DOWNLOADS("00"),
        ENABLE_NOTIFICATION_AND_DOWNLOADS("01"),
        DISABLE_NOTIFICATION("02"),
        ENABLE_NOTIFICATION_AND_DOWNLOADS_EVERY_MINUT("03"),
        FAST_DOWNLOAD("04")
    }

    init {
        apply {
            cmd = CMD
            // Any hex string is accepted, including values that are not in the enum.
            data = configurationType.hexToByteArray()
            compose()
        }
    }
}
