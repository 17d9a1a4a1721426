package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.ActionDownloadFileTemperatureRequestION
import com.qualario.itslib.toHexString
import io.ktor.utils.io.core.toByteArray

class DownloadFileTemperatureRequestMTi(operationToDo:String, cableada:Boolean?, alias:Int?, yymmdd:Int?): MTiRequest() {

    companion object {
        const val CMD:Byte = 0x39
    }

    init {
        cmd = CMD
        // alias is reduced by one before it becomes the two-digit directory in the path.
        data = hexToByteArray(getFileData(operationToDo, cableada, alias?.minus(1), yymmdd))
        compose()
    }

    // Operation code, followed by the length-prefixed file path for size and download operations
    fun getFileData(operationToDo:String?, deviceType:Boolean?, alias: Int?, yymmdd: Int?):String{
        // For example, wired, alias 2 and yymmdd 123 give "/REG/WRD/02/000123.AGS", which is 22
        // bytes. deviceType must be non-null once the path is used.
        val path by lazy { "/REG/${getType(deviceType!!)}/${alias.toString().padStart(2, '0')}/${yymmdd.toString().padStart(6, '0')}.AGS" }
        val bytes by lazy { path.toByteArray() }
        var file = ""
        when(operationToDo?.toInt()){
            ActionDownloadFileTemperatureRequestION.GET_SIZE_FILE.valueHex.toInt() ->{
                file = toHexString(byteArrayOf(bytes.size.toByte()) + bytes)
            }
            ActionDownloadFileTemperatureRequestION.DOWNLOAD_FILE.valueHex.toInt() ->{
                file = toHexString(byteArrayOf(bytes.size.toByte()) + bytes)
            }
        }
        // Other operation codes send the code alone, with no path.
        return "$operationToDo$file"
    }

    private fun getType(deviceType:Boolean):String{
        return if (deviceType)
            "WRD"
        else
            "BAT"
    }
}
