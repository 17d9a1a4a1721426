/*
 * Builds an ITS request that sets only command byte 8, then composes it.
 */
package com.qualario.itslib.mdt3.request.its

/**
 * 08 - Adjust parameters.
 */
internal class GetAdjustParamsRequest : ItsRequest() {
    init {
        setCmd(8)
        compose()
    }
}
