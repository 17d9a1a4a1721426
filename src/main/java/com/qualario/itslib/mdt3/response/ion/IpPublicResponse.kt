/*
 * Decodes the public-IP reply (command 0x52) by passing the payload from offset 0 to getIp.
 * fromRaw needs two data bytes and returns null when parsing throws IndexOutOfBoundsException.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.getIp
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class IpPublicResponse(frame40: Frame40): Frame40Response(frame40){

    /**
     * Starts empty and is replaced in init.
     */
    var ipPublica: String = ""

    init {
        ipPublica = getIp(frame40.data, 0)
    }

    companion object {
        const val CMD: Byte = 0x52

        fun fromRaw(raw: ByteArray): IpPublicResponse? {
            val frame = Frame40.fromRaw(raw)
            if(frame?.cmd == CMD && frame.data.size >= 2) {
                return try {
                    IpPublicResponse(frame)
                } catch (e: IndexOutOfBoundsException) {
                    null
                }
            }
            return null
        }
    }


}
