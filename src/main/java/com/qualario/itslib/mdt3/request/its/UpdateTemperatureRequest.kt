package com.qualario.itslib.mdt3.request.its

/**
 * 0A - Update temperature.
 *
 * This command only has the effect that the ITS device takes a sample currently.
 */
internal class UpdateTemperatureRequest : ItsRequest() {
    init {
        // Command 10 is 0x0A. No payload is sent.
        setCmd(10)
        compose()
    }
}
