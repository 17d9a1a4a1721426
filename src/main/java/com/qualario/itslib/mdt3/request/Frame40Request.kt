/*
 * Base class for outgoing frames: subclasses set cmd and data, then call compose, which computes
 * length and then CRC over the final values.
 */
package com.qualario.itslib.mdt3.request

import com.qualario.itslib.mdt3.Frame40

abstract class Frame40Request : Frame40() {

    fun compose() {
        calcLength()
        calcCrc()
    }

    protected fun setCmd(value: Byte) { cmd = value }

    protected fun setData(value: ByteArray) { data = value }
}
