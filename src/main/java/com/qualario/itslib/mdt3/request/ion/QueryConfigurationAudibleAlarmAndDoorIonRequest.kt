/*
 * Builds an ION request with command 20; no data is assigned before compose().
 */
package com.qualario.itslib.mdt3.request.ion

class QueryConfigurationAudibleAlarmAndDoorIonRequest() : IonRequest() {

    init {
        apply {
            cmd = 20
            compose()
        }
    }

}
