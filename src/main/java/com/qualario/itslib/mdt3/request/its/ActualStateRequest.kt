package com.qualario.itslib.mdt3.request.its

/**
 * Clase para efectuar el comando ActualStateRequest (0x07), sin datos.
 */
class ActualStateRequest() : ItsRequest() {

   init {
        this.cmd = 0x07
        // compose() comes after cmd so the built frame carries 0x07.
        this.compose()
    }

}
