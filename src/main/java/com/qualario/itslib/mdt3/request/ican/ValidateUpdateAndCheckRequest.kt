/*
 * Builds a command frame whose only payload is the file id hex string parsed into bytes.
 */
package com.qualario.itslib.mdt3.request.ican

import com.qualario.itslib.hexToByteArray

class ValidateUpdateAndCheckRequest (idFichero: String) : IcanRequest() {
    companion object {
        const val CMD : Byte = 0x36
    }

    init {
        cmd = CMD
        data = idFichero.hexToByteArray()
        compose()
    }
}
