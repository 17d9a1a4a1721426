/*
 * Builds an ITS request that sets only command byte 3, then composes it.
 */
package com.qualario.itslib.mdt3.request.its

/**
 * 03 - Get location.
 */
internal class GetLocationRequest : ItsRequest() {
    init {
        setCmd(3)
        compose()
    }
}
