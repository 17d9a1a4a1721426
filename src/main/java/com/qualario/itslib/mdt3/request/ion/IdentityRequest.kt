/*
 * Builds an ION request with command 0x0 and no payload.
 */
package com.qualario.itslib.mdt3.request.ion

class IdentityRequest() : IonRequest(){

    init {
        setCmd(0x0)
        compose()
    }
}
