package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.mdt3.request.Frame40Request

/**
 * This class has the common parameters of all ITS device request.
 */
open class ItsRequest : Frame40Request() {

    /**
     * The superclass init runs first, so subclasses set their command after these header values.
     */
    init {
        sourceType = 3
        source = 0
        targetType = 9
        target = 0
        seq = 0
    }
}
