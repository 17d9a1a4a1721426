/*
 * Builds an ION request with command 0x9 and no payload.
 */
package com.qualario.itslib.mdt3.request.ion

class FirmwareVersionRequest() : IonRequest(){

    init {
        setCmd(0x9)
        compose()
    }
}
