package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

/**
 * Implementación de la solicitud Ack extendida de ITS
 *
 * @param seqInit El numero de secuencia de la trama a la que se desea responder
 * @param command comando de la trama a la cual se le desea responder
 * @param date cadena hexadecimal que se añade tras la secuencia y el comando
 */
class AckRequestExtend(seqInit:Int, command: Int ,date:String) : ItsRequest() {

    init {
        this.cmd = 0x47
        // Each Int is padded to two hex digits, so seqInit 5 and command 71 give "0547" before
        // date is appended.
        this.data = (decimalAHexadecimalPad(seqInit, 2) + decimalAHexadecimalPad(command, 2) + date).hexToByteArray()
        this.compose()
    }

}
