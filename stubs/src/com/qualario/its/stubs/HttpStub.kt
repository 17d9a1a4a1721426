// Base of the HTTP server stand-ins in this package: a JDK HttpServer bound to 127.0.0.1.
package com.qualario.its.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

abstract class HttpStub(port: Int) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port
    open val url: String get() = "http://127.0.0.1:$port"

    init {
        server.createContext("/") { exchange ->
            try {
                // Empty segments and leading "api" segments are dropped, so "x//api/Login" and "api/Login" meet one route.
                handle(exchange, exchange.requestURI.path.split('/').filter { it.isNotEmpty() }.dropWhile { it.equals("api", true) })
            } catch (e: Exception) {
                runCatching { reply(exchange, 500, e.toString()) }
            } finally {
                exchange.close()
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    protected abstract fun handle(exchange: HttpExchange, path: List<String>)

    protected fun reply(exchange: HttpExchange, code: Int, body: String) = reply(exchange, code, body.toByteArray(), "application/json; charset=utf-8")

    protected fun reply(exchange: HttpExchange, code: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.write(body)
    }
}
