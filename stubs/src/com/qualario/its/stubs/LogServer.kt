// Stands in for the log collector HyperLogger pushes to (HyperLog.setURL): keeps the log text posted to "/".
package com.qualario.its.stubs

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

class LogServer(port: Int = 0) : HttpStub(port) {
    /** Each pushed body, ungzipped. */
    val received = CopyOnWriteArrayList<String>()

    override fun handle(exchange: HttpExchange, path: List<String>) {
        if (exchange.requestMethod != "POST" || path.isNotEmpty()) return reply(exchange, 404, "")
        val gzip = exchange.requestHeaders.getFirst("Content-Encoding").equals("gzip", true)
        received.add((if (gzip) GZIPInputStream(exchange.requestBody) else exchange.requestBody).readBytes().toString(Charsets.UTF_8))
        reply(exchange, 200, "")
    }
}
