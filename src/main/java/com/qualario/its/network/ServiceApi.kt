/*
 * Declares the REST endpoints the app reaches through Retrofit. Each returns a Call that sends
 * nothing until the caller executes or enqueues it. Paths are relative to the base URL set in
 * RetrofitClient, and bodies are converted by its Gson, including its Date handling. The endpoints
 * cover authentication, SMTP settings, thermograph history, companies, clients, vehicles with
 * status, alarms and temperature downloads, device reads and patches, and event logs.
 */
package com.qualario.its.network

import com.qualario.its.model.AutenticatedBody
import com.qualario.its.model.TemperatureRecord
import com.qualario.its.model.server.Clients
import com.qualario.its.model.server.Companies
import com.qualario.its.model.server.SMTPModel
import com.qualario.its.model.server.Thermographs
import com.qualario.its.model.termotel.Alarm
import com.qualario.its.model.termotel.Device
import com.qualario.its.model.termotel.EventLog
import com.qualario.its.model.termotel.TemperaturesDownload
import com.qualario.its.model.termotel.Vehicle
import com.qualario.its.model.termotel.VehicleStatus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ServiceApi {

    /**
     * The request and the response share AutenticatedBody as their JSON shape.
     */
    @POST("Authenticate")
    fun getAuthenticationToken(@Body item: AutenticatedBody) : Call<AutenticatedBody>

    @get:GET("SmtpConfigs")
    val sMTP: Call<List<SMTPModel>>

// ******************************* //
// * thermograph Monitor monitor * //
// ******************************* //

    @get:GET("Thermographs")
    val thermographs: Call<List<Thermographs>>

    /**
     * encoded = true passes start and end through as given, so any escaping the server needs must
     * already be in the strings.
     */
    @GET("thermographs/{id}/{typeDevice}/history?")
    fun getTemperaturesHistoric(
        @Path("id") id: Int,
        @Path("typeDevice") typeDevice: Int,
        @Query(value = "start", encoded = true) start: String,
        @Query(value = "end", encoded = true) end: String
    ): Call<List<TemperatureRecord>>


    @GET("Companies")
    fun getCompanies(): Call<List<Companies>>

    @GET("vehicles")
    fun getVehicles(): Call<List<Vehicle>>

    @GET("clients/{id}")
    fun getClients(@Path("id") id: Int): Call<Clients>

    @GET("vehicles/{id}/status")
    fun getVehicleStatus(@Path("id") id: Int): Call<VehicleStatus>

    /**
     * Unlike the history endpoint, these query values are URL-encoded by Retrofit.
     */
    @GET ("vehicles/{id}/temperaturesdownloads")
    fun getTemperaturesDownloads(@Path("id") id: Int, @Query("start") start: String, @Query("end") end: String,
                                 @Query("alias") alias: String): Call<List<TemperaturesDownload>>

    @GET ("vehicles/{id}/alarms")
    fun getVehicleAlarms(@Path("id") id: Int): Call<List<Alarm>>

    /**
     * Same range parameters as getTemperaturesDownloads, without alias.
     */
    @GET ("vehicles/{id}/alltemperaturesdownloads")
    fun getAllTemperaturesDownloads(@Path("id") id: Int, @Query("start") start: String, @Query("end") end: String): Call<List<TemperaturesDownload>>

    /**
     * Gson skips null fields by default, so only the non-null fields of device reach the PATCH
     * body.
     */
    @PATCH("devices/{id}")
    fun updateDevice(@Path("id") id: Int, @Body device: Device): Call<Device>

    @GET("devices/{id}")
    fun getDevice(@Path("id") id: Int): Call<Device>

    /**
     * With Call<Void> no response body is parsed, and success rests on the status code alone.
     */
    @POST("eventlogs")
    fun addEventLog(@Body  eventLog: EventLog): Call<Void>
}
