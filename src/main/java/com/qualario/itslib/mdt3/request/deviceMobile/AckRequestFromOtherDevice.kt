package com.qualario.itslib.mdt3.request.deviceMobile

/**
 * [ACK] 48 comando ACK para envíar una interacción desde otro Device
 * @param dataSend, cadena de octetos exactos a enviar
 */
class AckRequestFromOtherDevice(dataSend:ByteArray):DeviceMobileRequest(){
    init {
        this.cmd = 48
        // dataSend is used as the payload of command 48 exactly as given.
        this.data = dataSend
        compose()
    }
}
