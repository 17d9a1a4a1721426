/*
 * Base for these requests: its init block sets the source, target and sequence fields before each
 * subclass init block sets the command and data.
 */
package com.qualario.itslib.mdt3.request.ican

import com.qualario.itslib.mdt3.request.Frame40Request

open class IcanRequest: Frame40Request() {

    init {
        sourceType = 0x03
        source = 0x00
        targetType = 0x0D
        target = 0x00
        seq = 0x00.toByte()
    }
}
