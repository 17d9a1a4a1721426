package com.qualario.itslib.mdt3.request.its

/**
 * 02 - Get lab mode values.
 */
internal class GetLabModeRequest : ItsRequest() {
    init {
        // Command 2 is 0x02. No payload is sent.
        setCmd(2)
        compose()
    }
}
