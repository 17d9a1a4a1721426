/*
 * Builds an ION request with command 4; no data is assigned before compose().
 */
package com.qualario.itslib.mdt3.request.ion

class ReporteOnlineIonRequest() : IonRequest() {

    init {
        apply {
            cmd = 4
            compose()
        }
    }
}
