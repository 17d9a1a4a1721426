/*
 * Decodes a device configuration reply in which a 16-bit mask at the start of the data says which
 * parameter blocks follow. The init block walks those blocks with a running index and copies each
 * one into dataConfig. Blocks whose bit is clear consume no bytes, so each block's position
 * depends on which lower bits are set. Every block has a fixed width except the two strings, whose
 * consumed length comes from getString. fromRaw checks only for the two mask bytes and turns an
 * IndexOutOfBoundsException from a short payload into null.
 */
package com.qualario.itslib.mdt3.response.ican

import com.qualario.itslib.getInt3
import com.qualario.itslib.getShort2
import com.qualario.itslib.getString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import mdt3.response.ican.model.DataConfig

class DeviceDataConfigurationResponseIcan(frame40: Frame40) : Frame40Response(frame40) {

    /**
     * Fields whose bit is clear keep their defaults.
     */
    var dataConfig: DataConfig = DataConfig()

    /**
     * These are the bit values in the mask. init reads the blocks in this same order of increasing
     * bit value, so a new entry changes the offsets of every block after it.
     */
    enum class ICAN_DEVICE_PARAMETERS(val code:Int){
        SERIAL_NUMBER(0x0001),
        BLUETOOTH_KEY(0x0002),
        LOCALIZATION_DEVICE(0x0004),
        PRINCIPAL_CAN(0x0008),
        REPORT_DATA(0x0010),
        CONNECTION_FILTER(0x0020),
        HEARTBEAT_CONNECTION(0x0040),
        CONFIG_CAN_AUX(0x0080),
        CONFIG_RS232(0x0100),
        CONFIG_RS485(0x0200)
    }
    init {
        // The bit mask in the first two bytes selects which parameter blocks follow, in enum order
        var currentIndex=2
        val bitMask=getShort2(frame40.data,0)
        // For example, a mask of 0x0011 sets SERIAL_NUMBER and REPORT_DATA. The serial is then
        // read at index 2, the index moves to 5, and reportData is read from index 5.
        val isNumSerie=(ICAN_DEVICE_PARAMETERS.SERIAL_NUMBER.code and bitMask.toInt())!=0
        val isBttKey=(ICAN_DEVICE_PARAMETERS.BLUETOOTH_KEY.code and bitMask.toInt())!=0
        val isLocationIcan=(ICAN_DEVICE_PARAMETERS.LOCALIZATION_DEVICE.code and bitMask.toInt())!=0
        val isMainCan=(ICAN_DEVICE_PARAMETERS.PRINCIPAL_CAN.code and bitMask.toInt())!=0
        val isReportData=(ICAN_DEVICE_PARAMETERS.REPORT_DATA.code and bitMask.toInt())!=0
        val isConnectionFilter=(ICAN_DEVICE_PARAMETERS.CONNECTION_FILTER.code and bitMask.toInt())!=0
        val isHeartbeat=(ICAN_DEVICE_PARAMETERS.HEARTBEAT_CONNECTION.code and bitMask.toInt())!=0
        val isAuxCan=(ICAN_DEVICE_PARAMETERS.CONFIG_CAN_AUX.code and bitMask.toInt())!=0
        val isRs232=(ICAN_DEVICE_PARAMETERS.CONFIG_RS232.code and bitMask.toInt())!=0
        val isRs485=(ICAN_DEVICE_PARAMETERS.CONFIG_RS485.code and bitMask.toInt())!=0
        if(isNumSerie){
            // The serial number block is three bytes read through getInt3.
            dataConfig.numSerieD= getInt3(frame40.data, currentIndex)
            currentIndex+=3
        }
        if(isBttKey){
            // The index advances by the pair's first value only when its second value is non-null,
            // and by one more byte in every case. A null string therefore consumes just that
            // single byte.
            val stringData=getString(frame40.data,currentIndex)
            val numBytesBtt=stringData.first
            stringData.second?.let {
                dataConfig.bluetoothKey=it
                currentIndex+=numBytesBtt
            }
            currentIndex++
        }
        if(isLocationIcan){
            // This uses the same string handling as the Bluetooth key, starting wherever the
            // previous block ended.
            val stringData=getString(frame40.data,currentIndex)
            val numBytesLoc=stringData.first
            stringData.second?.let {
                dataConfig.locationIcan=it
                currentIndex+=numBytesLoc
            }
            currentIndex++
        }
        if(isMainCan){
            // The main CAN block is three single bytes at offsets 0 to 2 of the block.
            dataConfig.tpmsType=frame40.data[currentIndex]
            dataConfig.ebsType=frame40.data[currentIndex+1]
            dataConfig.maskSendTPMS=frame40.data[currentIndex+2]
            currentIndex+=3
        }
        if(isReportData){
            dataConfig.reportData =frame40.data[currentIndex]
            currentIndex+=1
        }
        if(isConnectionFilter){
            // One byte packs four flags. Each field keeps its masked bit in place without shifting
            // it down, so a set flag is stored as 0x01, 0x02, 0x10 or 0x20 rather than 1.
            dataConfig.allowGatewayConnection=(frame40.data[currentIndex].toInt() and 0x01).toByte()
            dataConfig.allowTabletConnection=(frame40.data[currentIndex].toInt() and 0x02).toByte()
            dataConfig.adsBeforeConnectionGateway=(frame40.data[currentIndex].toInt() and 0x10).toByte()
            dataConfig.adsBeforeConnectionTablet=(frame40.data[currentIndex].toInt() and 0x20).toByte()
            currentIndex+=1
        }
        if(isHeartbeat){
            dataConfig.heartbeatConection= frame40.data[currentIndex]
            currentIndex+=1
        }
        if(isAuxCan){
            // This has the same three-byte layout as the main CAN block.
            dataConfig.auxCanTPMS=frame40.data[currentIndex]
            dataConfig.auxCanEBS=frame40.data[currentIndex+1]
            dataConfig.auxCanMaskTPMS=frame40.data[currentIndex+2]
            currentIndex+=3
        }
        if(isRs232){
            // The block is six bytes: three through getInt3 for the rate, then data bits, parity
            // and stop bits at offsets 3 to 5.
            dataConfig.rs232BitPorSegundo= getInt3(frame40.data, currentIndex)
            dataConfig.rs232Databit=frame40.data[currentIndex+3]
            dataConfig.rs232Paridad=frame40.data[currentIndex+4]
            dataConfig.rs232BitStop=frame40.data[currentIndex+5]
            currentIndex+=6
        }
        if(isRs485) {
            // This has the same six-byte layout as RS232. As the last block, it leaves the index
            // unadvanced.
            dataConfig.rs485BitPorSegundo = getInt3(frame40.data, currentIndex)
            dataConfig.rs485Databit = frame40.data[currentIndex + 3]
            dataConfig.rs485Paridad = frame40.data[currentIndex + 4]
            dataConfig.rs485BitStop = frame40.data[currentIndex + 5]
        }
    }

    companion object {
        const val CMD:Byte = 0x4B

        fun fromRaw(raw: ByteArray): DeviceDataConfigurationResponseIcan? {
            val candidate=Frame40.fromRaw(raw)
            return if(
                candidate!=null
                && candidate.cmd==CMD
                && candidate.data.size>=2
            ){
                // Only two bytes are checked up front because the payload length depends on the
                // mask. Direct indexing past the end of a short payload throws
                // IndexOutOfBoundsException, which is caught here and mapped to null.
                try {
                    DeviceDataConfigurationResponseIcan(candidate)
                } catch (e: IndexOutOfBoundsException) {
                    null
                }
            } else null
        }
    }
}
