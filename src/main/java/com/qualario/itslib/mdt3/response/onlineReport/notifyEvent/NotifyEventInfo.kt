/*
 * Logs a raw notify-event frame and returns the notify model, and names the byte codes that
 * identify report subframe types. crearNotifyInfoModel prints the incoming hex and returns the
 * model without setting any field on it, while NotifyEvent only supplies constants and holds no
 * state.
 */
package com.qualario.itslib.mdt3.response.onlineReport.notifyEvent

import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.onlineReport.models.NotifyEventModel

object NotifyEventInfo {
    fun crearNotifyInfoModel(rawCanInfoFrame: String): NotifyEventModel {
        // NotifyEventModel is referenced as a value rather than constructed, so every call returns
        // the same shared object.
        val canInfo = NotifyEventModel
        val frameBytes: ByteArray = hexToByteArray(rawCanInfoFrame)

        //loguear el original enviado por mdt
        val response = "Notify TRAMA " + rawCanInfoFrame
        println(response)

        return canInfo
    }

    /**
     * Codes are single signed bytes; 13, 14, 21 and 26 to 31 have no name here, and 22 and 24 sit
     * out of numeric order below.
     */
    object NotifyEvent {
        const val ALARM: Byte = 0

        const val CAN_BUS_INFO: Byte = 1

        const val TERMOTEL_INFO: Byte = 2

        const val ICOLD_INFO: Byte = 3

        const val OBD_INFO: Byte = 4

        const val IO_STATUS_INFO: Byte = 5

        const val MTI_ID_INFO: Byte = 6

        const val LOGGER_ID_INFO: Byte = 7

        const val GSM_INFO: Byte = 8

        const val FREE_COMMAND_INFO: Byte = 9

        const val NOTIFY_EVENT_INFO: Byte = 10

        const val COOLER_INFO: Byte = 11

        const val MASTER_MTI_ID_INFO: Byte = 12

        const val WIRELESS_SENSOR_DATA: Byte = 15

        const val TPMS: Byte = 16

        const val DATE_AND_HOURS_NOTIFICATION: Byte = 17

        const val WIRELESS_SENSOR_REPORT_BACK: Byte = 18

        const val EBS: Byte = 19

        const val HUB_WIRELESS_STATUS: Byte = 20

        const val WIRED_TEMPERATURE_SENSOR_ONLINE: Byte = 23

        const val WIRED_TEMPERATURE_SENSOR_BACKUP: Byte = 25

        const val iCANSTATUS: Byte = 22
        const val SET_DEVICE_SUBFRAME: Byte = 24
        const val FLOWMETER: Byte = 32

        const val BLUETOOTH_BEACON: Byte = 33

    }
}
