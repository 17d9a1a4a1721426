/*
 * Builds a Retrofit ServiceApi for the base URL in LocalPreferences, with AccessTokenAuthenticator
 * on the OkHttp client. Every request carries a bearer token and a User-Agent naming the app
 * version and device. JSON dates pass through a Gson TypeAdapter that shares one UTC formatter.
 * The token is read inside the interceptor on each request, so a token saved after the client is
 * built is still sent.
 */
package com.qualario.its.network

import android.content.Context
import com.qualario.its.App
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Preferences
import com.qualario.its.utils.extensions.getNameVersionBySDKAndroid
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Every read of instance builds a new OkHttpClient and Retrofit, so interceptors and converters
 * are never shared between instances.
 */
class RetrofitClient(var androidContext: Context) : KoinComponent {

    // The shared formatter works in UTC for both read and write.
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Koin's inject is lazy, so Preferences and App are resolved on first use in create, and the
     * Koin graph must provide them by then.
     */
    private val preferences: Preferences by inject()
    private val app: App by inject()

    private fun create(): ServiceApi {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)

        // Read once per create call and fixed into the User-Agent of every request this client
        // makes.
        val appVersion = app.applicationContext.packageManager.getPackageInfo(app.applicationContext.packageName, 0).versionName.toString()
        val deviceName = getNameVersionBySDKAndroid()

        // OkHttp's addHeader appends, so any Authorization header already on the request stays
        // beside this one, while header replaces any existing User-Agent.
        val headerAuthorizationInterceptor = Interceptor { chain ->
            val request = chain.request().newBuilder()
                .addHeader("Authorization","Bearer "+ preferences.token)
                .header("User-Agent", "iTS Mobile Android "+ appVersion +" Device: "+deviceName)
                .build()
            chain.proceed(request)
        }

        val okHttpClient = OkHttpClient.Builder().apply {
            // OkHttp calls the authenticator when a response comes back 401, so it can return a
            // request to retry.
            authenticator(AccessTokenAuthenticator(androidContext))
            addInterceptor(headerAuthorizationInterceptor)
        }.build()

        // Every relative path in ServiceApi resolves against this base URL, and bodies go through
        // the Gson built below.
        val retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(customGsonHttpMessageConverter()))
            .baseUrl(LocalPreferences.URL_LOGIN_APP)
            .client(okHttpClient)
            .build()

        return retrofit.create(ServiceApi::class.java!!)
    }



    private fun customGsonHttpMessageConverter() : Gson {

        val gson = GsonBuilder().apply {
            registerTypeAdapter(Date::class.java, object: TypeAdapter<Date>(){

                // A null Date is never written as JSON null; it is written as the epoch in this
                // pattern.
                // OkHttp's threads share this formatter, so read and write hold it while they use it.
                override fun write(out: JsonWriter, value: Date?) { synchronized(simpleDateFormat) {
                    value?.let{
                        out.value(simpleDateFormat.format(it))
                    }?: out.value(simpleDateFormat.format(Date(0)))
                } }

                override fun read(jsonReader: JsonReader): Date? { synchronized(simpleDateFormat) {

                    // A JSON null reads back as a Kotlin null, while write never emits null.
                    if (jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull()
                        return null
                    }
                    // parse reads from the start of the string and ignores trailing text, so
                    // fractional seconds or a zone suffix are dropped and the rest is read as UTC;
                    // text that does not match becomes the epoch instead of an error.
                    return try {
                        simpleDateFormat.parse(jsonReader.nextString())
                    } catch (e: ParseException) {
                        Date(0)
                    }

                } }

            })
        }
        return gson.create()
    }

    val instance: ServiceApi
        get() = create()


    /**
     * Member extension, usable only with a RetrofitClient in scope; it formats in the device's
     * default time zone rather than UTC, and any exception, such as an invalid mask, gives null.
     */
    fun Date.toString(mask:String) : String ?{
        return try {
            val sdf = SimpleDateFormat(mask, Locale.getDefault())
            sdf.format(this)
        }
        catch (e: Exception){ null }
    }

    /**
     * Parses in the device's default time zone, unlike the adapter; an invalid mask or unparseable
     * text gives null instead of throwing.
     */
    fun String.toDate(mask:String) : Date ?{
        return try {
            val sdf = SimpleDateFormat(mask, Locale.getDefault())
            sdf.parse(this)
        }
        catch (e: Exception){ null }
    }



}
