/*
 * Builds an ION request with command 57 and a fixed hex payload that takes no caller input.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class RAMTestRequest(): IonRequest() {

    init {
        apply {
            cmd = 57
            data = "04200000000384".hexToByteArray()
            compose()
        }
    }
}
