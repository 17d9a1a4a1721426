/*
 * Keeps the last printer MAC in memory and reports an empty string, never null, when unset.
 */
package com.qualario.its.print

class FakeTicketPrinterCache : ITicketPrinterCache {

    private var mac: String? = null

    override fun getLastConnectedMac(): String? {
        return mac ?: ""
    }

    override fun setLastConnectedMac(value: String?) {
        mac = value
    }
}
