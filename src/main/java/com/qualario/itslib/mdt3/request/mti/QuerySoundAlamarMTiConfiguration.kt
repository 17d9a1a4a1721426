/*
 * Builds an MTi request with command byte 0x78 and the single data byte 0x07, composed at
 * construction.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class QuerySoundAlamarMTiConfiguration(mtiId: String) : MTiRequest() {
    init {
        cmd = 0x78.toByte()
        data = "07".hexToByteArray()
        compose()
    }
}
