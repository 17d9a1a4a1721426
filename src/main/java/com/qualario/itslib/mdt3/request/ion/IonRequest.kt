/*
 * Base for every ION request here: it fixes source type 3 and target type 14, with source, target
 * and sequence set to zero.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.mdt3.request.Frame40Request

open class IonRequest() : Frame40Request(){

    init {
        sourceType = 3
        source = 0
        targetType = 14
        target = 0
        seq = 0
    }
}
