/*
 * Builds an ION request with command 120 whose data is the caller's hex mask string converted to
 * bytes.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class QuerySoundAlamarIonConfiguration(maskToQuery: String) : IonRequest() {

    init{
        apply {
            cmd = 120
            data = maskToQuery.hexToByteArray()
            compose()
        }
    }

}
