// Stands in for the update server (LicenseApi's baseUrlUpdate): firmware files by version, and the licence refusal at api/licenses.
package com.qualario.its.stubs

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap

class FirmwareServer(port: Int = 0) : LicenseServer(port) {
    /** The form of baseUrlUpdate: no trailing "/". */
    override val url: String get() = "http://127.0.0.1:$port"

    /** Files served at api/firmwares/{version}. */
    val firmwares = ConcurrentHashMap<String, ByteArray>()

    /** Files served at api/firmwaresags/{version}. */
    val firmwaresAgs = ConcurrentHashMap<String, ByteArray>()

    override fun handle(exchange: HttpExchange, path: List<String>) {
        if (refuse(exchange, path)) return
        val files = when (path.firstOrNull()?.lowercase()) {
            "firmwares" -> firmwares
            "firmwaresags" -> firmwaresAgs
            else -> null
        }
        val file = if (exchange.requestMethod == "GET" && path.size == 2) files?.get(path[1]) else null
        if (file == null) reply(exchange, 404, "") else reply(exchange, 200, file, "application/octet-stream")
    }
}
