/*
 * Zeroes the inherited routing fields; subclass init blocks run afterwards and set cmd and data.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.mdt3.request.Frame40Request

open class MTiRequest() : Frame40Request() {

    init {
        this.sourceType=0x00
        this.source=0x00
        this.targetType= 0x00
        this.target=0x0000
        this.seq = 0x00
    }
}
