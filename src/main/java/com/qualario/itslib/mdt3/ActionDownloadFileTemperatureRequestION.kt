/*
 * Actions for a temperature file request, each with a two-character hex code.
 */
package com.qualario.itslib.mdt3

enum class ActionDownloadFileTemperatureRequestION (val valueHex: String) {
    DELETE_FILE ("00"),
    GET_SIZE_FILE ("01"),
    FORMAT_EMMC ("02"),
    SEND_FILE ("03"),
    MEMORY_DUMP ("04"),
    DELETE_DIRECTORY ("05"),
    DOWNLOAD_FILE ("06");
}
