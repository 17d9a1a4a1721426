/*
 * Wraps one Ktor HttpClient with JSON support to call a licensing server for firmware downloads
 * and for license checks of several apps. Firmware methods GET a version-specific path and return
 * the raw bytes in a FirmwareResponse when the status is 200. License methods POST a JSON request
 * object, decode the 200 body and mark it ok; otherwise they try to read a MyException from the
 * error body to get a message. Each method wraps its request in try/catch and turns failures into
 * a response object instead of throwing. The firmware and iConnected calls share a base URL taken
 * from the system property its.firmwareUrl, while the other license checks take a caller-supplied
 * urlLogin.
 */
package com.qualario.itslib

import io.ktor.client.HttpClient
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.json.JsonPlugin
import io.ktor.client.plugins.json.defaultSerializer
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.prepareGet
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.core.readBytes
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class LicenseApi {

    private val AUTH_HEADER = "Authorization"
    private val TOKEN_PREFIX = "Bearer "

    companion object {
        /**
         * Being in the companion object, this is read once when the class is first used, so
         * changing the system property afterwards has no effect on requests.
         */
        private val baseUrlUpdate = System.getProperty("its.firmwareUrl") ?: "https://license-server.example"
    }

    private val client: HttpClient

    /**
     * Numeric app ids; checkLicense sends 10 (ITS) and checkLicenseiConnected sends 11
     * (ICONNECTED) as literals rather than through this enum.
     */
    enum class AppNumberLicenses(val numberLicense: Int) {
        DRIVER(5),
        TERMOTEL_LITE(7),
        TECHNICAL(8),
        ITS(10),
        ICONNECTED(11),
        ITS_PRO(12),
        AGS_ATP(13),
    }

    /**
     * Pairs each 401 reason with a user-facing Spanish text, with DESCONOCIDO as the generic
     * fallback.
     */
    enum class Code401Error(val description: String) {
        PETICION_INCORRECTA("Petición incorrecta"),
        APP_NO_VALIDA("App no válida"),
        LICENCIA_NO_VALIDA("Licencia no válida"),
        CODIGO_COLABORADOR_NECESARIO("Falta código de colaborador"),
        COLABORADOR_NO_IDENTIFICADO("Colaborador no identificado"),
        ACCESO_BLOQUEADO("Acceso bloqueado"),
        TABLET_YA_TIENE_COLABORADOR_ASOCIADO("La tablet tiene asociado otro colaborador"),
        LICENCIA_NO_PERMITIDA("Licencia no permitida. La tablet pertenece a una empresa distinta a la de la licencia"),
        NO_REGISTRO_APP("No se ha podido registrar la App"),
        OTRA_LICENCIA_PARA_ESTA_APP("El dispositivo tiene asociada otra licencia para esta App"),
        NO_VALIDAR_APP("No se ha podido validar la app"),
        ALIAS_YA_REGISTRADO("Alias ya registrado"),
        LICENCIA_NO_DISPONIBLE("Licencia no disponible"),
        DESCONOCIDO("Ha ocurrido un error")
    }

    /**
     * One client per LicenseApi instance; JsonPlugin is what lets setBody serialize the request
     * data classes and lets defaultSerializer() decode response packets.
     */
    init {
        client = HttpClient {
            install(JsonPlugin)
        }
    }

    suspend fun getFirmware(version: String) : FirmwareResponse {
        try {
            // An empty version returns the one-argument FirmwareResponse without any network call,
            // which differs from the (false, true) result used for HTTP or network failures.
            if (version.isEmpty()) return FirmwareResponse(false)
            val response = client.prepareGet("$baseUrlUpdate/api/firmwares/$version").execute()
            // The whole body is read into memory before the status is checked, so the firmware
            // image is held in full before it is copied into data.
            val byteArray = response.content.readRemaining()
            return if (response.status == HttpStatusCode.OK) {
                // On 200 both flags are true and data holds the bytes, e.g. a 512 KB body gives a
                // 524288-byte array.
                FirmwareResponse(true, true, data = byteArray.readBytes())
            } else {
                FirmwareResponse(false, true)
            }
        } catch (ex: Exception) {
            return FirmwareResponse(false, true)
        }
    }

    /**
     * Same endpoint as getFirmware; the only difference in results is that a 200 sets the second
     * flag to false instead of true.
     */
    suspend fun getFirmwareOficial(version: String) : FirmwareResponse {
        try {
            if (version.isEmpty()) return FirmwareResponse(false)
            val response = client.prepareGet("$baseUrlUpdate/api/firmwares/$version").execute()
            val byteArray = response.content.readRemaining()
            return if (response.status == HttpStatusCode.OK) {
                FirmwareResponse(true, false, data = byteArray.readBytes())
            } else {
                val error = MyException(response.status.value, "")
                val responseString = response.bodyAsText()
                try {
                    val jsonParser = Json {isLenient = true; ignoreUnknownKeys = true}
                    val error = jsonParser.decodeFromString<MyException>(responseString)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                FirmwareResponse(false, true)
            }
        } catch (ex: Exception) {
            return FirmwareResponse(false, true)
        }
    }

    /**
     * Identical request and result shape to getFirmware, using the same /api/firmwares/ path.
     */
    suspend fun getBinMTi(version: String) : FirmwareResponse {
        try {
            if (version.isEmpty()) return FirmwareResponse(false)
            val response = client.prepareGet("$baseUrlUpdate/api/firmwares/$version").execute()
            val byteArray = response.content.readRemaining()
            return if (response.status == HttpStatusCode.OK) {
                FirmwareResponse(true, true, data = byteArray.readBytes())
            } else {
                FirmwareResponse(false, true)
            }
        } catch (ex: Exception) {
            return FirmwareResponse(false, true)
        }
    }

    suspend fun getFirmwareAGSIon(version: String) : FirmwareResponse {
        try {
            if (version.isEmpty()) return FirmwareResponse(false)
            // Uses the firmwaresags path instead of firmwares; results follow the same pattern as
            // getFirmware.
            val response = client.prepareGet("$baseUrlUpdate/api/firmwaresags/$version").execute()
            val byteArray = response.content.readRemaining()
            return if (response.status == HttpStatusCode.OK) {
                FirmwareResponse(true, true, data = byteArray.readBytes())
            } else {
                FirmwareResponse(false, true)
            }
        } catch (ex: Exception) {
            return FirmwareResponse(false, true)
        }
    }

    suspend fun checkLicenseiTSPro(deviceId : String, license : String, description : String, idVersionApp: Int, versionApp: String, versionSDK: String, urlLogin: String, codColaborador:String) : LicenseResponseiTSPro {
        try {
            // If any of the three required fields is empty, it returns the one-argument response
            // and sends nothing.
            if (deviceId.isEmpty() || license.isEmpty() || description.isEmpty()) return LicenseResponseiTSPro(false)
            val response: HttpResponse = client.post {
                // urlLogin is joined directly with "Authenticate", so it must already end with the
                // separator, e.g. "host/api/" gives "host/api/Authenticate".
                url("${urlLogin}Authenticate")
                contentType(ContentType.Application.Json)
                setBody(LicenseRequestItsPro(deviceId = deviceId, license = license, alias = description, appId = idVersionApp, soVersion = versionSDK, appVersion = versionApp, collaboratorCode = codColaborador))
            }
            if (response.status == HttpStatusCode.OK) {
                // ok is set after decoding, so a decoded response reports ok only on the 200 path.
                val result = defaultSerializer().read(typeInfo<LicenseResponseiTSPro>(), response.content.readRemaining()) as LicenseResponseiTSPro
                result.ok = true
                return result
            } else {
                // Fallback used when the error body is not parseable as MyException: code 401 with
                // an empty message.
                var error = MyException(HttpStatusCode.Unauthorized.value, "")
                val responseString = response.bodyAsText()
                try {
                    // Lenient parsing that ignores unknown keys, so extra fields in the server
                    // error body do not make decoding fail.
                    val jsonParser = Json {isLenient = true; ignoreUnknownKeys = true}
                    error = jsonParser.decodeFromString<MyException>(responseString)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return LicenseResponseiTSPro(false, false, message = error.message.toString())
            }
        } catch (ex: Exception) {
            ex.message
            // Every branch here returns (false, true); the status switch separates cases but
            // currently maps them all to the same result.
            return if (ex is ClientRequestException) {
                when (ex.response.status) {
                    HttpStatusCode.NotFound -> {
                        LicenseResponseiTSPro(false, true)
                    } HttpStatusCode.BadRequest -> {
                        LicenseResponseiTSPro(false, true)
                    } HttpStatusCode.NotAcceptable -> {
                        LicenseResponseiTSPro(false, true)
                    }
                    else -> LicenseResponseiTSPro(false, true)
                }
            } else {
                LicenseResponseiTSPro(false, true)
            }
        }
    }

    suspend fun checkLicense(deviceId : String, license : String, description : String, versionApp: String, versionSDK: String, urlLogin: String) : LicenseResponse {
        try {
            if (deviceId.isEmpty() || license.isEmpty() || description.isEmpty()) return LicenseResponse(false)
            val response: HttpResponse = client.post {
                url("${urlLogin}Authenticate")
                contentType(ContentType.Application.Json)
                // Example: versionApp "3.1" and versionSDK "30" produce "iTS Mobile Android 3.1
                // Device: 30".
                header("User-Agent", "iTS Mobile Android " + versionApp + " Device: " + versionSDK)
                // appId is fixed at 10, the ITS entry of AppNumberLicenses.
                setBody(LicenseRequest(deviceId = deviceId, license = license, alias = description, appId = 10, soVersion = versionSDK, appVersion = versionApp))
            }
            val packet = response.content.readRemaining()
            if (response.status == HttpStatusCode.OK) {
                val result = defaultSerializer().read(typeInfo<LicenseResponse>(), packet) as LicenseResponse
                result.ok = true
                return result
            } else {
                var error = MyException(HttpStatusCode.Unauthorized.value, "")
                val responseString = response.bodyAsText()
                try {
                    val jsonParser = Json {isLenient = true; ignoreUnknownKeys = true}
                    error = jsonParser.decodeFromString<MyException>(responseString)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return LicenseResponse(false, false, message = error.message.toString())
            }
        } catch (ex: Exception) {
            return if (ex is ClientRequestException) {
                when (ex.response.status) {
                    HttpStatusCode.NotFound -> {
                        LicenseResponse(false, true)
                    }
                    HttpStatusCode.BadRequest -> {
                        LicenseResponse(false, true)
                    }
                    // A 401 raised as ClientRequestException is handled like a non-200 reply: the
                    // exception's response body is parsed for a MyException message.
                    HttpStatusCode.Unauthorized -> {
                        var error = MyException(HttpStatusCode.Unauthorized.value, "")
                        val exceptionResponse = ex.response
                        val responseString = exceptionResponse.bodyAsText()
                        try {
                            val jsonParser = Json {isLenient = true; ignoreUnknownKeys = true}
                            error = jsonParser.decodeFromString<MyException>(responseString)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        // The positional empty strings and 0 only fill the fields before message,
                        // so the parsed error text reaches the response with ok false and the
                        // second flag false.
                        LicenseResponse(false, false, "", "", "", "", 0, error.message)
                    }
                    HttpStatusCode.NotAcceptable -> {
                        LicenseResponse(false, true)
                    }
                    else -> LicenseResponse(false, true)
                }
            } else {
                LicenseResponse(false, true)
            }
        }
    }

    suspend fun checkLicenseiConnected(deviceId : String, license : String, description : String) : LicenseResponseIConnected {
        try {
            if (deviceId.isEmpty() || license.isEmpty() || description.isEmpty()) return LicenseResponseIConnected(false)
            val response: HttpResponse = client.post {
                // Unlike the other checks, this posts to the shared base URL, with appId 11 and a
                // fixed appVersion of "1.0".
                url("$baseUrlUpdate/api/licenses")
                contentType(ContentType.Application.Json)
                setBody(LicenseRequestIconnected(deviceId = deviceId, license = license, description = description, appId = 11, appVersion = "1.0"))
            }
            val packet = response.content.readRemaining()
            return if (response.status == HttpStatusCode.OK) {
                val result = defaultSerializer().read(typeInfo<LicenseResponseIConnected>(), packet) as LicenseResponseIConnected
                result.ok = true
                result
            } else {
                // A non-200 body is still decoded as LicenseResponseIConnected with ok left as
                // decoded; if decoding fails, the catch returns (false, true).
                defaultSerializer().read(typeInfo<LicenseResponseIConnected>(), packet) as LicenseResponseIConnected
            }
        } catch (ex: Exception) {
            return LicenseResponseIConnected(false, true)
        }
    }

    suspend fun checkLicenseATP(deviceId : String, license : String, description : String, versionApp: String, versionSDK: String, idVersionApp: Int, urlLogin: String) : LicenseResponse {
        try {
            if (deviceId.isEmpty() || license.isEmpty() || description.isEmpty()) return LicenseResponse(false)
            val response: HttpResponse = client.post {
                // This path starts with a slash, unlike the "Authenticate" suffix, so urlLogin
                // here should not end with one.
                url("${urlLogin}/api/Login")
                contentType(ContentType.Application.Json)
                setBody(LicenseRequestATP(deviceId, description, license, idVersionApp, versionApp, versionSDK))
            }
            val packet = response.content.readRemaining()
            return if (response.status == HttpStatusCode.OK) {
                // A 200 body is a JSON string decoded as the session id and returned as the token.
                val sesionId = defaultSerializer().read(typeInfo<String>(), packet) as String
                LicenseResponse(true, false, token = sesionId)
            } else if (response.status == HttpStatusCode.Unauthorized) {
                // A 401 gives (false, false) without a message and without reading the body.
                LicenseResponse(false, false)
            } else {
                // Any other status has its body decoded as a LicenseResponse; a body that cannot
                // be decoded drops into the catch.
                defaultSerializer().read(typeInfo<LicenseResponse>(), packet) as LicenseResponse
            }
        } catch (ex: Exception) {
            // Keeps the server message that follows "Text:" in the exception text, without quotes and backslashes
            val msg: String = try {
                // Example: a message ending in Text: "expired" gives " expired", keeping the
                // leading space. With no "Text:", get(1) throws and msg becomes "". A null message
                // makes the chain null, and toString() turns it into "null".
                val exception: List<String>? = ex.message?.split("Text:")
                exception?.get(1)?.replace("\"", "")?.replace("\\", "").toString()
            } catch (ex: Exception) {
                ""
            }
            // The second flag is true here, as for the other caught-exception results.
            return LicenseResponse(false, true, message = msg)
        }
    }

}
