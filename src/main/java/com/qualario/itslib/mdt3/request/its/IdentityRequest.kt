package com.qualario.itslib.mdt3.request.its

/**
 * 00 - Identity of the ITS device.
 */
internal class IdentityRequest : ItsRequest() {
    init {
        // Command 0 is 0x00. No payload is sent.
        setCmd(0)
        compose()
    }
}
