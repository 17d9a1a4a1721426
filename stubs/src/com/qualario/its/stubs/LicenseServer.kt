// Stands in for the licence server (LicenseApi.checkLicense*, AccessTokenAuthenticator): it refuses every licence with HTTP 401.
package com.qualario.its.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.CopyOnWriteArrayList

open class LicenseServer(port: Int = 0) : HttpStub(port) {
    /** The form of LocalPreferences.URL_LOGIN_APP: paths are appended to it. */
    override val url: String get() = "http://127.0.0.1:$port/"

    /** Bodies of the licence requests received. */
    val requests = CopyOnWriteArrayList<String>()

    override fun handle(exchange: HttpExchange, path: List<String>) {
        if (!refuse(exchange, path)) reply(exchange, 404, "")
    }

    /** Answers POST Authenticate, api/Login and api/licenses with a 401; false for any other request. */
    protected fun refuse(exchange: HttpExchange, path: List<String>): Boolean {
        val route = path.singleOrNull()?.lowercase()
        if (exchange.requestMethod != "POST" || route !in listOf("authenticate", "login", "licenses")) return false
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        requests.add(body)
        val request = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
        val license = request?.get("license") ?: request?.get("licencia")
        val answer = JsonObject()
        // api/licenses answers are read strictly as LicenseResponseIConnected, which has no "code".
        if (route == "licenses") answer.addProperty("ok", false) else answer.addProperty("code", 401)
        answer.addProperty("message", if (license == null || license.asString.isBlank()) "Petición incorrecta" else "Licencia no válida")
        reply(exchange, 401, answer.toString())
        return true
    }
}
