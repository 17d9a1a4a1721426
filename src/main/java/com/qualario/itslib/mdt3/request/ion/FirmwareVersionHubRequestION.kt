/*
 * Builds an ION request with command 0x4A and no payload.
 */
package com.qualario.itslib.mdt3.request.ion

class FirmwareVersionHubRequestION() : IonRequest(){

    init {
        setCmd(0x4A)
        compose()
    }
}
