/*
 * Builds an ION request with command 0x52 and no payload.
 */
package com.qualario.itslib.mdt3.request.ion

class IpPublicRequest(): IonRequest(){

    init {
        setCmd(0x52)
        compose()
    }
}
