/*
 * Sets the addressing shared by DSi frames; this init runs before any subclass init, so subclasses
 * set only cmd and data.
 */
package com.qualario.itslib.mdt3.request.baliza

import com.qualario.itslib.mdt3.request.Frame40Request

open class DSiRequest : Frame40Request() {

    init {
        sourceType = 0x03
        source = 0
        targetType = 0x0c
        target = 0
        seq = 0x00
    }
}
