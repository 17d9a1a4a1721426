package com.qualario.itslib.mdt3.request.baliza

import com.qualario.itslib.hexToByteArray

/**
 * cmd=0x36 - Validate update and check.
 * Data = idFile as hex.
 */
class ValidateUpdateAndCheckRequest(idFile: String) : DSiRequest() {

    init {
        cmd = CMD
        // idFile is sent as its hex-decoded bytes, with nothing else added.
        val data = "$idFile"
        this.data = data.hexToByteArray()
        compose()
    }

    companion object {
        const val CMD: Byte = 0x36
    }
}
