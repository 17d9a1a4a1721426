/*
 * Builds an ITS request that sets only command byte 78 (0x4E), then composes it.
 */
package com.qualario.itslib.mdt3.request.its

/**
 * 4E - Online report.
 */
internal class OnlineReportRequest : ItsRequest() {
    init {
        setCmd(78)
        compose()
    }
}
