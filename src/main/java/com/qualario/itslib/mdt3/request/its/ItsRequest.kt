package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.mdt3.request.Frame40Request

/**
 * This class has the common parameters of all ITS device request.
 */
internal open class ItsRequest : Frame40Request() {

    /**
     * The superclass init runs first, so subclasses set their command after these header values.
     */
    init {
        setSourceType(3)
        setSource(0)
        setTargetType(9)
        setTarget(0)
        setSeq(0)
    }
}
