package com.qualario.itslib.mdt3.request.deviceMobile

import com.qualario.itslib.mdt3.request.Frame40Request

/**
 * Class con Descripción Base para los Request Enviados a Device MOBILE
 */
open class DeviceMobileRequest : Frame40Request() {
    /**
     * Every subclass starts with type 0x0e for both source and target, and seq 0.
     */
    init {
        this.sourceType = 0x0e
        this.source = 0
        this.targetType = 0x0e
        this.target = 0
        this.seq = 0
    }
}
