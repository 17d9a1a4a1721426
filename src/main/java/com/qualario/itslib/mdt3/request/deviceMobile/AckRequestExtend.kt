/*
 * Builds command 71 for the mobile device from a sequence, a command and a date, then calls
 * compose().
 */
package com.qualario.itslib.mdt3.request.deviceMobile

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

/**
 * [ACK] 71 COMANDO ACK De respuestas extendidas
 * [ACK] seq, comando y fecha
 */
class AckRequestExtend(seqInit: Int,command:String,date: String) : DeviceMobileRequest() {
    val seqInit:Int
    val command:String
    val date:String
    init {
        this.seqInit=seqInit
        this.command=command
        this.date=date
        this.cmd = 71
        // Sequence and command take two hex digits each, and the date string is appended as given,
        // so it must already be hex.
        this.data = (seqInit.decimalAHexadecimalPad(2)+command.decimalAHexadecimalPad(2)+ date).hexToByteArray()
        compose()
    }

}
