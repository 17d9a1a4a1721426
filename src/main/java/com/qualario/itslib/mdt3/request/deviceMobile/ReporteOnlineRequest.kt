/*
 * Assembles command 32, an online report, as one hex string made of optional sections: date, IO
 * status, GSM, GPS, an ITS device report, a download report and extra entity data. The sections
 * are appended in that fixed order and then converted to bytes. A section is skipped when its
 * object is null or its data is blank or empty. The onlineReport classes supply each section's
 * command prefix and preformatted hex data.
 */
package com.qualario.itslib.mdt3.request.deviceMobile

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.request.deviceMobile.toFrame40.onlineReport.DateAndHour
import com.qualario.itslib.mdt3.request.deviceMobile.toFrame40.onlineReport.DownloadReportOnlineITSDevice
import com.qualario.itslib.mdt3.request.deviceMobile.toFrame40.onlineReport.Gps
import com.qualario.itslib.mdt3.request.deviceMobile.toFrame40.onlineReport.Gsm
import com.qualario.itslib.mdt3.request.deviceMobile.toFrame40.onlineReport.IOStatus
import com.qualario.itslib.mdt3.request.deviceMobile.toFrame40.onlineReport.ReporteOnlineITSDevice

/**
 * [REPORTED] 20 Reporte online.
 * @param entityAsociated, Entidad asociada
 * @param gpsFrame, Fracción de trama del GPS
 * @param dataItsReporteOnline, Datos Recibidos Desde ITS DEVICES
 * @param dataReporteDownload, Cuando se envia un download a un ITS DEVICE
 * @param dataInfoExtra, Data va en Otra Entity
 */
class ReporteOnlineRequest(date: DateAndHour?, gpsFrame: Gps?, iosStatusFrame: IOStatus?, gsm: Gsm?,
                           dataItsReporteOnline: ReporteOnlineITSDevice?, dataReporteDownload: DownloadReportOnlineITSDevice?,
                           entityAsociated:Int, dataInfoExtra:String?): DeviceMobileRequest(){
    init {
        this.cmd = 32;
        data =  setDataReportOnline(date, gpsFrame, iosStatusFrame,gsm,
            dataItsReporteOnline,dataReporteDownload, entityAsociated,dataInfoExtra)
        compose()
    }

    private fun setDataReportOnline(tramaDateAndHour:DateAndHour?, tramaGps:Gps?,
                                    tramaIoStatus:IOStatus?,tramaGsm:Gsm?,
                                    dataItsReporteTemp :ReporteOnlineITSDevice?,
                                    dataReporteDownload: DownloadReportOnlineITSDevice?,entityAsociated:Int,
                                    dataInfoExtra:String?):ByteArray{
        var dataToSend = ""
        if (tramaDateAndHour != null) {
            if(tramaDateAndHour.data != null && tramaDateAndHour.data.isNotBlank())
            dataToSend += tramaDateAndHour.command+ tramaDateAndHour.data
        }
        if (tramaIoStatus != null) {
            if(tramaIoStatus.data != null && tramaIoStatus.data.isNotBlank())
            dataToSend += tramaIoStatus.command + tramaIoStatus.data
        }
        if (tramaGsm != null) {
            if(tramaGsm.data != null && tramaGsm.data.isNotBlank())
            // Unlike the other sections, the GSM command goes through decimalAHexadecimalPad(2)
            // instead of being appended as is.
            dataToSend += tramaGsm.command.decimalAHexadecimalPad(2) + tramaGsm.data
        }
        if (tramaGps != null) {
            if(tramaGps.data != null && tramaGps.data.isNotBlank())
            // GPS layout: command, then the data's byte count in two hex digits, then "01", then
            // the data; Gps always yields 36 hex digits, so the count is 18, written "12".
            dataToSend += tramaGps.command + tramaGps.data.length.div(2).decimalAHexadecimalPad(2) + "01" + tramaGps.data
        }

        if(dataItsReporteTemp != null && dataItsReporteTemp.data.isNotEmpty()){
            // The frame sequence, set to 0 by DeviceMobileRequest, is replaced by the ITS report's
            // sequence; toByte keeps only its low 8 bits.
            seq = dataItsReporteTemp.secuencia.toByte()
            // The 4-digit length covers the payload plus 5 bytes (0F, 00, the length byte, 03, the
            // alias); the length byte covers the payload plus 2. For a 4-byte payload these are
            // 0009 and 06.
            var dataToSendITS = "1809" +
                    dataItsReporteTemp.serialNumber.decimalAHexadecimalPad(6) +
                    (dataItsReporteTemp.data.length.div(2)+5).decimalAHexadecimalPad(4)+
                    15.decimalAHexadecimalPad(2) +
                    "00" +
                    (dataItsReporteTemp.data.length.div(2)+2).decimalAHexadecimalPad(2) +
                    "03" +
                    dataItsReporteTemp.alias.decimalAHexadecimalPad(2) +
                    dataItsReporteTemp.data
            // Wraps the inner block in a 180F header with the entity and the inner block's byte
            // count; for a 4-byte payload the inner block is 2+3+2+9 = 16 bytes, written 0010.
            dataToSendITS = "180F"+
                    entityAsociated.decimalAHexadecimalPad(6) +
                    dataToSendITS.length.div(2).decimalAHexadecimalPad(4) +
                    dataToSendITS
            dataToSend += dataToSendITS
        }
        if( dataReporteDownload !=null){
            if(dataReporteDownload.data != null && dataReporteDownload.data.isNotBlank()){
                // The three nested headers count the bytes after their own length field. For an
                // 8-hex-digit payload: 180F gets (10/2)+11 = 16, 1809 gets 9, and 1201 gets 5 (the
                // 02 marker plus 4 data bytes).
                var dataSendReporte =   "180F" +
                        entityAsociated.decimalAHexadecimalPad(6) +
                        (((dataReporteDownload.data.length +2).div(2))+11).decimalAHexadecimalPad(4)
                dataSendReporte +=  "1809" +
                        dataReporteDownload.serialNumber.decimalAHexadecimalPad(6) +
                        (((dataReporteDownload.data.length +2).div(2))+4).decimalAHexadecimalPad(4)
                dataSendReporte+=  "1201" +
                        (dataReporteDownload.data.length.div(2)+1).decimalAHexadecimalPad(4) +
                        "02" +dataReporteDownload.data

                dataToSend += dataSendReporte
            }
        }
        // INFO DE OTRA ENTIDAD
         if(dataInfoExtra != null && dataInfoExtra.isNotEmpty()){
            // The extra data sits between a fixed 12-byte prefix and two zero bytes. The length
            // byte is the byte count plus one; for 2 bytes of extra data that gives 17, written
            // "11".
            var datainfoAgainst = "008000000000000000000000"+dataInfoExtra+"0000"
            datainfoAgainst = (datainfoAgainst.length.div(2)+1).decimalAHexadecimalPad(2) + "01" +datainfoAgainst
            datainfoAgainst = "01"+ datainfoAgainst

            dataToSend += datainfoAgainst
        }


        // Prepending three hex digits turns an odd digit count even, for example 37 digits into
        // 40, or 20 bytes.
        if(dataToSend.length%2 == 1){
            dataToSend = "FFF$dataToSend"
        }
        return dataToSend.hexToByteArray()
    }
}
