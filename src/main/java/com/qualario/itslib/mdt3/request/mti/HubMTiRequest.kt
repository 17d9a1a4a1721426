/*
 * Presets Frame40Request routing: sourceType 0x03, targetType 0x0B, with source, target and seq
 * zeroed.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.mdt3.request.Frame40Request

open class HubMTiRequest: Frame40Request() {

    init {
        this.sourceType=0x03
        this.source=0x00
        this.targetType= 0x0B
        this.target=0x0000
        this.seq = 0x00
    }
}
