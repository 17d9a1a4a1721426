/*
 * A plain mutable holder of configuration values with no behaviour; every numeric field starts at
 * zero and both byte arrays start as null until assigned.
 */
package mdt3.response.ican.model

class DataConfig {

    var reportData = 0.toByte()
    var heartbeatConection = 0.toByte()
    var locationIcan: ByteArray? = null
    var maskSendTPMS = 0.toByte()
    var allowTabletConnection = 0.toByte()
    var adsBeforeConnectionTablet = 0.toByte()
    var allowGatewayConnection = 0.toByte()
    var adsBeforeConnectionGateway = 0.toByte()
    var numSerieD = 0
    /**
     * Each serial group keeps its bit rate as an Int and its parity, data bits and stop bits as
     * single bytes.
     */
    var rs485BitPorSegundo = 0
    var rs485Paridad = 0.toByte()
    var rs485Databit = 0.toByte()
    var rs485BitStop = 0.toByte()
    var rs232BitPorSegundo = 0
    var rs232Paridad = 0.toByte()
    var rs232Databit = 0.toByte()
    var rs232BitStop = 0.toByte()
    var bluetoothKey: ByteArray? = null
    var auxCanTPMS = 0.toByte()
    var auxCanMaskTPMS = 0.toByte()
    var auxCanEBS =
        0.toByte()
    var ebsType = 0.toByte()
    var tpmsType = 0.toByte()

}
