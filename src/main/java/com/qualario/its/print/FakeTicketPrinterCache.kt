package com.qualario.its.print

class FakeTicketPrinterCache : ITicketPrinterCache {

    private var mac: String? = null

    /**
     * Reads never return null. An unset address reads as an empty string, which TicketPrinter
     * treats as a signal to scan.
     */
    override var lastConnectedMac: String?
        get() {
            return mac ?: ""
        }
        set(value) {
            mac = value
        }
}
