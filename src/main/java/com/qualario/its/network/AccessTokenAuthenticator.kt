/*
 * Answers OkHttp authentication challenges by renewing the access token through a license check
 * and retrying the rejected request with the new token. authenticate runs synchronously on
 * OkHttp's thread, so it blocks on refreshToken. refreshToken calls LicenseApi on the IO
 * dispatcher and, on success, stores the license data, token and permissions in Preferences. The
 * new token is also saved as preferences.token and sent as a Bearer header, with a User-Agent
 * naming the app and SDK versions. Returning null tells OkHttp to give up and pass the failed
 * response on.
 */
package com.qualario.its.network

import android.content.Context
import android.content.pm.PackageInfo
import android.provider.Settings
import android.util.Log

import com.qualario.its.App
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Preferences
import com.qualario.its.utils.extensions.getNameVersionBySDKAndroid
import com.qualario.itslib.LicenseApi
import com.qualario.itslib.LicenseResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AccessTokenAuthenticator(
    var context: Context
) : Authenticator, KoinComponent {

    private val preferences by inject<Preferences>()
    private val app by inject<App>()

    private val licenseApi = LicenseApi()

    override fun authenticate(route: Route?, response: Response): Request? {
        val responseHeader = response.request().header("Authorization")
        // Gives up when the failed request had no Authorization header and the code is not
        // 401, or when an earlier retry was already rejected.
        if(responseHeader == null && response.code() != 401) return null
        if(response.priorResponse()?.code() == 401) return null
        // Stays null, so a failed refresh makes authenticate return null.
        val newRequest: Request? = null
        val packageInfo: PackageInfo = app.applicationContext.packageManager.getPackageInfo(app.applicationContext.packageName, 0)
        val versionApp: String = packageInfo.versionName.toString()
        val versionSDK: String = getNameVersionBySDKAndroid()
        // runBlocking holds the calling network thread until the license call finishes, because
        // OkHttp needs the retry Request as the return value.
        val token = runBlocking { refreshToken() }
        return token?.let {
            preferences.token = it
            // header() replaces any existing Authorization and User-Agent value on the copied
            // request.
            response.request().newBuilder()
                .header("Authorization", "Bearer $it")
                .header("User-Agent", "iTS Mobile Android $versionApp Device: $versionSDK")
                .build()
        } ?: newRequest
    }

    private suspend fun refreshToken(): String? {
        val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionApp: String = packageInfo.versionName.toString()
        val versionSDK: String = getNameVersionBySDKAndroid()
        // ANDROID_ID is passed to the license check as the device identifier.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // Any exception from the license call, such as a network failure, ends the refresh with
        // null.
        val licenseResponse: LicenseResponse = try {
            withContext(Dispatchers.IO) {
                Log.e("RETROFIT ", "INIT REFRESH OK ")
                licenseApi.checkLicense(
                    androidId,
                    preferences.deviceLicense,
                    preferences.deviceDescription,
                    versionApp,
                    versionSDK,
                    LocalPreferences.URL_LOGIN_APP,
                )
            }
        } catch (e: Exception) {
            Log.e("RETROFIT ", "licenseResponse FAIL ")
            e.printStackTrace()
            return null
        }
        try {
            if (licenseResponse.ok) {
                Log.e("RETROFIT ", "licenseResponse OK ")
                // Keeps the current license and description and stores the response's data,
                // expiration, token and permissions.
                preferences.update(
                    preferences.deviceLicense,
                    preferences.deviceDescription,
                    licenseResponse.data,
                    licenseResponse.expiration,
                    licenseResponse.token,
                    licenseResponse.permissions
                )
                return licenseResponse.token
            }
        } catch (e: Exception) {
            Log.e("RETROFIT ", "licenseResponse FAIL ")
            e.printStackTrace()
            return null
        }
        // Reached when the response is not ok.
        Log.e("RETROFIT ", "licenseResponse FAIL ")
        return null
    }
}
