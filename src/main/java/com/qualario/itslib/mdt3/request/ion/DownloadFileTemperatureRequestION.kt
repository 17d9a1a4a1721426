/*
 * Builds an ION request with command 0x39 for a temperature record file. getFileData turns the
 * operation code, the wired flag, the alias and yymmdd into hex text. That text is the operation
 * code, followed for the size-query and download operations by a length byte and the ASCII path.
 * The constructor converts this text to bytes as the payload.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.ActionDownloadFileTemperatureRequestION
import com.qualario.itslib.toHexString
import io.ktor.utils.io.core.toByteArray

class DownloadFileTemperatureRequestION(
    operationToDo: String,
    wired: Boolean?, //Wired or Wireless
    alias: Int?,
    yymmdd: Int?
) : IonRequest() {

    companion object {
        const val CMD : Byte = 0x39.toByte()
    }

    init {
        setCmd(CMD)
        // The alias is lowered by one before it reaches the path, so a caller's alias 3 names
        // folder "02". A null alias stays null and is written into the path as "null".
        val pathHex = getFileData(operationToDo,wired,alias?.minus(1),yymmdd)
        setData(hexToByteArray(pathHex))
        compose()
    }

    private fun getType(deviceType: Boolean) =
        if (deviceType) "WRD" else "BAT"

    fun getFileData(operationToDo: String, deviceType: Boolean?, alias: Int?, yymmdd: Int?): String{
        // A null deviceType throws at the !! operator once the path is used. Example: true, alias 2, 1234 gives
        // "/REG/WRD/02/001234.AGS", which is 22 bytes.
        val pathInAscii by lazy { "/REG/" + getType(deviceType!!) + "/" + alias.toString().padStart(2,'0')+"/"+yymmdd.toString().padStart(6, '0') + ".AGS" }
        var pathInHex = ""
        // Both path values are lazy, so the path, with its null checks, is built only in the two
        // matching branches below. Its characters are ASCII, one byte each.
        val pathAscii by lazy { pathInAscii.toByteArray(Charsets.UTF_8) }
        // String.toInt() parses decimal text and throws NumberFormatException otherwise, so
        // operationToDo must be decimal digits.
        val operationToDoInt = operationToDo?.toInt()
        if(operationToDoInt != null && operationToDoInt == ActionDownloadFileTemperatureRequestION.GET_SIZE_FILE.valueHex.toInt()){
            val pathAsciiList = mutableListOf<Byte>()
            // A length byte comes before the path bytes. For example, the 22-byte example path
            // gives a length of 22.
            pathAsciiList.add(pathAscii.size.toByte())
            pathAsciiList.addAll(pathAscii.toTypedArray())
            pathInHex = toHexString(pathAsciiList.toByteArray())

        }else if(operationToDoInt != null && operationToDoInt == ActionDownloadFileTemperatureRequestION.DOWNLOAD_FILE.valueHex.toInt()){
            val pathAsciiList = mutableListOf<Byte>()
            pathAsciiList.add(pathAscii.size.toByte())
            pathAsciiList.addAll(pathAscii.toTypedArray())
            pathInHex = toHexString(pathAsciiList.toByteArray())
        }
        // For any other operation, pathInHex stays empty and only the operation code is returned.
        // The code is prepended as text and is not re-encoded.
        return operationToDo + pathInHex
    }

}
