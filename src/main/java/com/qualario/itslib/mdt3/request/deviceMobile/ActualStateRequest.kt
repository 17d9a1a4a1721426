package com.qualario.itslib.mdt3.request.deviceMobile

/**
 * [ACK] 07 devices Enviar N Octetos con el estado actual del dispositivo
 * @param tramaCompleta, cadena de octetos exactos a enviar
 */
class ActualStateRequest(tramaCompleta:ByteArray):DeviceMobileRequest(){
    init {
        this.cmd = 7
        // tramaCompleta is used as the payload of command 7 exactly as given.
        this.data = tramaCompleta
        compose()
    }
}
