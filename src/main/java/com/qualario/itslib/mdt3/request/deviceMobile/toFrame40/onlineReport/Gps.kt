/*
 * Converts a raw GPS byte buffer into the hex data for the online report's GPS section, with
 * command "00". Coordinates are read only when byte 7 is 1 and byte 0 is nonzero; otherwise they
 * stay empty and are padded to zeros. The output is latitude and longitude (8 hex digits each), a
 * 4-digit status, a 2-digit state, a 2-digit speed and 12 zero digits, 36 in all.
 */
package com.qualario.itslib.mdt3.request.deviceMobile.toFrame40.onlineReport

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.toUnsigned

/**
 * clase para construir la trama de gps
 * @param dataGPS, datos calculados para GPS
 */
class Gps(dataGPS:ByteArray) {
    var command: String
    lateinit var data:String
    /**
     * Asignación de la fracción para datos del Gps
     */
    init {
        command = "00"
        this.setData(dataGPS)
    }
    //set atributos
    private fun setData(dataFrame:ByteArray) {
        var latitudDeviceMobile =""
        var longitudDeviceMobile = ""
        var statusLatLonDeviceMobile = "0000"
        var speedDeviceMobile: Short = 0
        var statusGpsOkDeviceMobile = 0.toByte()
        // Byte 7 is always read, so the buffer needs at least 8 bytes; when both checks pass,
        // reads reach index 20.
        val frameValidLatitude:Boolean = if(dataFrame[7]== 1.toByte())  true else false
        val frameValidLongitude:Boolean =  if(dataFrame[0]== 0.toByte())  false else true
        if(frameValidLatitude && frameValidLongitude){
            latitudDeviceMobile = getInt4(dataFrame, 8).div(10).toULong().toString(16)
            longitudDeviceMobile = getInt4(dataFrame, 12).div(10).toULong().toString(16)
            statusLatLonDeviceMobile = getShort2(dataFrame,16).toUnsigned().decimalAHexadecimalPad(4)
            speedDeviceMobile = getShort2(dataFrame,18)
            statusGpsOkDeviceMobile = dataFrame[20]
        }
        if(latitudDeviceMobile.length<8 ) latitudDeviceMobile = latitudDeviceMobile.padStart(8,'0')
        if(longitudDeviceMobile.length<8 ) longitudDeviceMobile = longitudDeviceMobile.padStart(8,'0')
        // Solo se envían los últimos 8 dígitos; el estado se evalúa con el valor completo
        val latitudHexa = latitudDeviceMobile.subSequence(latitudDeviceMobile.length-8,latitudDeviceMobile.length).toString()
        val longitudHexa =  longitudDeviceMobile.subSequence(longitudDeviceMobile.length-8,longitudDeviceMobile.length).toString()
        // The state is "21" when both coordinates are nonzero and the OK byte is 1. It is "01"
        // when both are nonzero but the byte is not 1, and "00" otherwise.
        var statusDeviceMobile = if( latitudDeviceMobile!="00000000" && longitudDeviceMobile!="00000000" && statusGpsOkDeviceMobile== 1.toByte()) "21" else "00"
        statusDeviceMobile = if( latitudDeviceMobile!="00000000" && longitudDeviceMobile!="00000000" && statusGpsOkDeviceMobile!=1.toByte()) "01" else statusDeviceMobile
        var speedDeviceMobileHexa = (speedDeviceMobile.div(10)).decimalAHexadecimalPad(2)
        speedDeviceMobileHexa = if(speedDeviceMobileHexa.length>2)speedDeviceMobileHexa.substring(0,2) else speedDeviceMobileHexa
        data = "$latitudHexa$longitudHexa$statusLatLonDeviceMobile$statusDeviceMobile$speedDeviceMobileHexa"+"000000000000"
    }

}
