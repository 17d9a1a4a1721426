// Stands in for the company's REST server (network/ServiceApi), with the licence server's refusing routes beside it.
package com.qualario.its.stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URLDecoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Serves what [data] holds, under these keys (JSON shapes of the app's models, dates as yyyy-MM-dd'T'HH:mm:ss UTC):
 * companies, thermographs, vehicles, smtpconfigs, clients, vehiclestatus, devices, eventlogs (arrays; eventlogs
 * also receives what the app posts); history {"thermographId/type": [TemperatureRecord]};
 * temperaturesdownloads and alarms {"vehicleId": [...]}. Every REST request must carry "Bearer [token]".
 */
class RestServer(port: Int = 0, @Volatile var token: String = "") : LicenseServer(port) {
    val data = JsonObject()

    private val gson = GsonBuilder().registerTypeAdapter(Date::class.java, JsonSerializer<Date> { date, _, _ ->
        JsonPrimitive(format("yyyy-MM-dd'T'HH:mm:ss").format(date))
    }).create()

    /** Sets one key of [data] from app model objects, lists, maps or JSON text. */
    fun put(key: String, value: Any) = apply {
        synchronized(data) { data.add(key, if (value is String) JsonParser.parseString(value) else gson.toJsonTree(value)) }
    }

    /** Sets the keys of a JSON file holding one object. */
    fun load(file: File) = apply { JsonParser.parseString(file.readText()).asJsonObject.entrySet().forEach { put(it.key, it.value.toString()) } }

    override fun handle(exchange: HttpExchange, path: List<String>) {
        if (refuse(exchange, path)) return
        if (exchange.requestHeaders["Authorization"]?.contains("Bearer $token") != true) return reply(exchange, 401, "")
        val p = path.map { it.lowercase() }
        val method = exchange.requestMethod
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val answer: JsonElement? = synchronized(data) {
            when {
                method == "GET" && p.size == 1 && p[0] in listOf("companies", "thermographs", "vehicles", "smtpconfigs") -> array(p[0])
                method == "GET" && p.size == 2 && p[0] == "clients" -> find("clients", "id", p[1])
                method == "GET" && p.size == 2 && p[0] == "devices" -> find("devices", "Id", p[1])
                method == "PATCH" && p.size == 2 && p[0] == "devices" -> find("devices", "Id", p[1])?.also { device ->
                    body(exchange).asJsonObject.entrySet().forEach { device.add(it.key, it.value) }
                }
                method == "POST" && p == listOf("eventlogs") -> body(exchange).also { array("eventlogs").add(it) }
                method == "GET" && p.size == 4 && p[0] == "thermographs" && p[3] == "history" ->
                    keyed("history", "${p[1]}/${p[2]}")?.let { inRange(it, "date", query) }
                method == "GET" && p.size == 3 && p[0] == "vehicles" && find("vehicles", "Id", p[1]) != null -> when (p[2]) {
                    "status" -> find("vehiclestatus", "Id", p[1])
                    "alarms" -> keyed("alarms", p[1]) ?: JsonArray()
                    "alltemperaturesdownloads" -> inRange(keyed("temperaturesdownloads", p[1]) ?: JsonArray(), "Date", query)
                    "temperaturesdownloads" -> withAlias(inRange(keyed("temperaturesdownloads", p[1]) ?: JsonArray(), "Date", query), query["alias"])
                    else -> null
                }
                else -> null
            }
        }
        reply(exchange, if (answer == null) 404 else 200, answer?.toString() ?: "")
    }

    private fun array(key: String): JsonArray = data.getAsJsonArray(key) ?: JsonArray().also { data.add(key, it) }

    private fun keyed(key: String, id: String): JsonArray? = data.getAsJsonObject(key)?.getAsJsonArray(id)

    private fun find(key: String, field: String, id: String): JsonObject? =
        array(key).map { it.asJsonObject }.firstOrNull { it.get(field)?.asString == id }

    private fun body(exchange: HttpExchange) = JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8))

    /** The items whose [field] date lies within the query's start and end (a missing bound does not limit). */
    private fun inRange(items: JsonArray, field: String, query: Map<String, String>): JsonArray {
        val start = query["start"]?.let(::time) ?: Long.MIN_VALUE
        val end = query["end"]?.let(::time) ?: Long.MAX_VALUE
        return JsonArray().apply { items.filter { time(it.asJsonObject[field].asString)?.let { t -> t in start..end } == true }.forEach(::add) }
    }

    /** Each download with only the readings of [alias], dropping the downloads left without one. */
    private fun withAlias(downloads: JsonArray, alias: String?): JsonArray = JsonArray().apply {
        downloads.map { it.asJsonObject.deepCopy() }.forEach { download ->
            val readings = JsonArray().apply { download.getAsJsonArray("Readings").filter { it.asJsonObject["Alias"].asString == alias }.forEach(::add) }
            if (readings.size() > 0) add(download.apply { add("Readings", readings) })
        }
    }

    /** Epoch seconds, or a date as the app writes it (with millis and zone, or UTC without). */
    private fun time(text: String): Long? = text.toLongOrNull()?.times(1000)
        ?: listOf("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss").firstNotNullOfOrNull {
            try { format(it).parse(text.replace(' ', '+')).time } catch (e: ParseException) { null }
        }

    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
}
