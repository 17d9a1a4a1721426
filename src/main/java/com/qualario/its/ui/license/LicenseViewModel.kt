/*
 * Holds the license form fields and the results of a license check as LiveData for a screen to
 * observe. On creation it fills the license and description fields from stored preferences.
 * checkLicense reads the app and Android versions on the calling thread, then sends them with the
 * user's input to LicenseApi in a background IO coroutine. On success it stores the returned data
 * in preferences, runs a permission check and posts Ok. A network failure posts NetworkProblem,
 * and any other failure posts a translated error message.
 */
package com.qualario.its.ui.license

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.R
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import com.qualario.its.utils.extensions.getNameVersionBySDKAndroid
import com.qualario.itslib.LicenseApi
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LicenseViewModel : ViewModel(), KoinComponent {

    /**
     * Logger, Preferences and App are injected lazily by Koin, so they must be registered before
     * the init block first reads preferences.
     */
    private val logger: Logger by inject()
    private val licenseApi = LicenseApi()
    private val preferences: Preferences by inject()
    private val app: App by inject()





    /**
     * Set only for failed checks that are not network problems, holding the translated server
     * message.
     */
    val errorMessageLicense = MutableLiveData<String?>()
    /**
     * Stays null until a check finishes; this class never posts NeedInput, NeedCheck or Invalid.
     */
    val licenseState = MutableLiveData<LicenseState>()

    val deviceLicense = MutableLiveData<String?>()
    val deviceDescription = MutableLiveData<String?>()

    /**
     * Al inicializar el viewModel recuperamos los campos deviceLicense y deviceDescription desde las preferencias
     */
    init {
        // setValue requires the main thread, so the ViewModel must be created there; results from
        // the background request use postValue instead.
        deviceLicense.setValue(preferences.deviceLicense)
        deviceDescription.setValue(preferences.deviceDescription)
    }


    /**
     * Efectua la comprobación de la licencia y datos del dispositivo con el servidor de Licencias - API
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun checkLicense(deviceId: String, license: String, aliasDevice: String) {
        // Package info is read before the coroutine starts. If versionName is null, toString turns
        // it into the text "null".
        val packageInfo = app.applicationContext.packageManager.getPackageInfo(app.applicationContext.packageName, 0)
        val versionApp: String = packageInfo.versionName.toString()
        val versionSdk: String = getNameVersionBySDKAndroid()
        // GlobalScope keeps the request running after this ViewModel is cleared, and its results
        // are still posted to these LiveData fields.
        GlobalScope.launch(Dispatchers.IO) {
            val response = licenseApi.checkLicense(
                deviceId,
                license,
                aliasDevice,
                versionApp,
                versionSdk,
                LocalPreferences.URL_LOGIN_APP
            )
            logger.d("licenseResponse ok = ${response.ok} data = ${response.data} message = ${response.message}")
            // Preferences are updated before Ok is posted, so an observer reacting to Ok reads the
            // new license, token, expiration and permissions.
            if (response.ok) {
                preferences.update(
                    license,
                    aliasDevice,
                    response.data,
                    response.expiration,
                    response.token,
                    response.permissions
                )
                // Runs after update so that it sees the permissions just returned by the server.
                preferences.checkPermission()

                licenseState.postValue(LicenseState.Ok)
            } else {
                // A network problem is checked before the message, so no error text is posted for
                // it, only the NetworkProblem state.
                if (response.networkProblem) {
                    licenseState.postValue(LicenseState.NetworkProblem)
                } else {
                    // traducir mensajes recibidos
                    val errorMessage = response.message
                    // The translation runs on the IO thread; it only reads string resources from
                    // the application context.
                    errorMessageLicense.postValue(getErrorLicense(errorMessage, app.applicationContext))
                }
            }
        }
    }

    /**
     * Traduce los mensajes recibidos en el campo "message" en caso de que exista una respuesta fallida es decir no se recibe ok = true
     * compara los mensajes con el contenido a escribir en la interfaz de usuario y traducije dichos valores.
     * @param response Es el mensaje recibido en el campo message
     * @param context Contexto donde invocamos, necesario para la transformación de los mensajes.
     * @return Devuelve el contenido traducido.
     */
    fun getErrorLicense(response: String, context: Context): String {
        val message: String
        // The server text is compared with each Code401Error description. For example, a message
        // equal to ACCESO_BLOQUEADO.description becomes the localized acceso_bloqueado string. Any
        // unmatched message is returned unchanged.
        message = when (response) {

            LicenseApi.Code401Error.PETICION_INCORRECTA.description -> {
                context.getString(R.string.peticion_incorrecta)
            }
            LicenseApi.Code401Error.APP_NO_VALIDA.description -> {
                context.getString(R.string.app_no_valida)
            }
            LicenseApi.Code401Error.LICENCIA_NO_VALIDA.description -> {
                context.getString(R.string.licencia_no_valida)
            }
            LicenseApi.Code401Error.COLABORADOR_NO_IDENTIFICADO.description -> {
                context.getString(R.string.colaborador_no_identificado)
            }
            LicenseApi.Code401Error.OTRA_LICENCIA_PARA_ESTA_APP.description -> {
                context.getString(R.string.otra_licencia_para_esta_app)
            }
            LicenseApi.Code401Error.ACCESO_BLOQUEADO.description -> {
                context.getString(R.string.acceso_bloqueado)
            }
            LicenseApi.Code401Error.LICENCIA_NO_PERMITIDA.description -> {
                context.getString(R.string.licencia_no_permitida)
            }
            LicenseApi.Code401Error.LICENCIA_NO_DISPONIBLE.description -> {
                context.getString(R.string.licencia_no_disponible)
            }
            LicenseApi.Code401Error.CODIGO_COLABORADOR_NECESARIO.description -> {
                context.getString(R.string.codigo_colaborador_necesario)
            }
            LicenseApi.Code401Error.NO_REGISTRO_APP.description -> {
                context.getString(R.string.no_registro_app)
            }
            LicenseApi.Code401Error.NO_VALIDAR_APP.description -> {
                context.getString(R.string.no_validar_app)
            }
            LicenseApi.Code401Error.ALIAS_YA_REGISTRADO.description -> {
                context.getString(R.string.alias_ya_registrado)
            }
            LicenseApi.Code401Error.TABLET_YA_TIENE_COLABORADOR_ASOCIADO.description -> {
                context.getString(R.string.otro_colaborador_asociado)
            } else -> {response }
        }
        return message
    }

}
