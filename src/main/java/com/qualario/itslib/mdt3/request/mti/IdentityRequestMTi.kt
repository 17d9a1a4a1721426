/*
 * Builds a frame with command 0x00 and no assigned data.
 */
package com.qualario.itslib.mdt3.request.mti

class IdentityRequestMTi: MTiRequest() {
    init {
        cmd = 0x00
        compose()
    }
}
