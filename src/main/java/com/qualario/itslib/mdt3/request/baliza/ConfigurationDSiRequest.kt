/*
 * Builds configuration frames for command 0x43 sent to the DSi target. Each constructor writes a
 * different two-byte prefix into data and fills in the rest. compose runs last, so the length and
 * CRC reflect the finished data.
 */
package com.qualario.itslib.mdt3.request.baliza

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

class ConfigurationDSiRequest : DSiRequest {

    /**
     * Each cmdSeq is a distinct bit from 0x01 to 0x80, so several flags can be OR-ed into one
     * value; for example, ChangeLocation with ChangeTimeReportData gives 0x0C.
     */
    enum class ConfigDeviceParamBaliza(val cmdSeq: Int) {
        ChangeSerialNumber(0x01),
        ChangeBluetoothBusinessKey(0x02),
        ChangeLocation(0x04),
        ChangeTimeReportData(0x08),
        ChangeConfigBaliza(0x10),
        ChangeFilterConnection(0x20),
        ChangeSecondaryKey(0x40),
        ChangeBit8(0x80)
    }

    constructor(typeConfiguration: Int) {
        this.cmd = CMD
        val data = "0020".hexToByteArray()
        // typeConfiguration is converted to hex through decimalAHexadecimalPad(2) and appended
        // after the 0020 prefix.
        val change = typeConfiguration.decimalAHexadecimalPad(2).hexToByteArray()
        this.data = data + change
        compose()
    }

    constructor(typeConfiguration: Int, newPassword: ByteArray) {
        this.cmd = CMD
        val data = "0022".hexToByteArray()
        val list = mutableListOf<Byte>()
        // The password is length-prefixed: a 3-byte password yields 00 22 03 p1 p2 p3, followed by
        // the configuration bytes.
        list.add(newPassword.size.toByte())
        list.addAll(newPassword.toTypedArray())
        val change = typeConfiguration.decimalAHexadecimalPad(2).hexToByteArray()
        this.data = data + list.toByteArray() + change
        compose()
    }

    constructor(newPassword: ByteArray) {
        this.cmd = CMD
        val data = "0002".hexToByteArray()
        val list = mutableListOf<Byte>()
        list.add(newPassword.size.toByte())
        list.addAll(newPassword.toTypedArray())
        this.data = data + list.toByteArray()
        compose()
    }

    companion object {
        const val CMD: Byte = 0x43
    }
}
