/*
 * Builds command 0x15 requests either from the active value alone or from active plus an input's
 * identifier, status, delay, active time and inactive time.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

@ExperimentalStdlibApi
class ConfigAlarmAndDoorMTiRequest : MTiRequest {

    companion object {
        const val CMD = (0x15).toByte();
    }

    constructor(active: String) : super() {
        this.setCmd(CMD);
        this.setData(active.hexToByteArray());
        compose();
    }

    constructor(
        active: String,
        inputIdentifier: String,
        inputStatus: String,
        inputDelay: String,
        activeTime: String,
        inactiveTime: String
    ) : super() {
        this.setCmd(CMD);
        // The six strings are joined without separators, so each one must already have its exact
        // field width.
        this.setData(
            "$active$inputIdentifier$inputStatus$inputDelay$activeTime$inactiveTime".hexToByteArray()
        );
        compose();
    }

}
