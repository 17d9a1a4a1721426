/*
 * Builds a command 0x14 request with no payload, composed at construction.
 */
package com.qualario.itslib.mdt3.request.ion

class CheckDigitalEntryDoorRequest : IonRequest() {
    init {
        setCmd(0x14)
        compose()
    }

}
