/*
 * Builds a command 0x4e frame without setting data, composed at construction.
 */
package com.qualario.itslib.mdt3.request.baliza

class OnlineReportDSiRequest : DSiRequest() {

    init {
        cmd = 0x4e
        compose()
    }
}
