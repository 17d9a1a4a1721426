/*
 * Builds command 0x14 requests. Without arguments there is no payload, while dataMask supplies
 * text converted by hexToByteArray; both forms compose on construction.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class CheckConfigAlarmAndDoorMTiRequest : MTiRequest {
    companion object {
        const val CMD = (0x14).toByte()
    }
    constructor() : super() {
        this.setCmd(CMD)
        compose()
    }
    @ExperimentalStdlibApi
    constructor(dataMask: String) : super() {
        this.setCmd(CMD)
        this.setData(dataMask.hexToByteArray())
        compose()
    }

}
