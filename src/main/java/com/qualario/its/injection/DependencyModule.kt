/*
 * Declares the Koin dependency module that maps each injected interface to the implementation
 * built for it. `single` bindings create one instance lazily on first request and share it with
 * every consumer, while `factory` bindings build a new object on each request. Several
 * constructors receive the Android context registered when Koin starts, so `androidContext` must
 * be set at startup before any of these bindings are resolved.
 */
package com.qualario.its.injection

import android.content.Context
import com.qualario.its.App
import com.qualario.its.handler.IBLEHandler
import com.qualario.its.handler.RxBLCHandler
import com.qualario.its.handler.RxBLENordic
import com.qualario.its.model.firebase.Firebase
import com.qualario.its.model.firmware.FirmwareManager
import com.qualario.its.model.firmware.RestRequester
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.network.RetrofitClient
import com.qualario.its.network.ServiceApi
import com.qualario.its.repository.ClientsRepository
import com.qualario.its.repository.CompaniesRepository
import com.qualario.its.repository.ResClientsRepository
import com.qualario.its.repository.ResCompaniesRepository
import com.qualario.its.repository.ResSmtpConfigRespository
import com.qualario.its.repository.ResTemperaturesDownloadRepository
import com.qualario.its.repository.ResTemperaturesRepository
import com.qualario.its.repository.ResThermographRepository
import com.qualario.its.repository.ResVehiculesGprsStatusRepository
import com.qualario.its.repository.ResVehiculesRepository
import com.qualario.its.repository.SmtpConfigRepository
import com.qualario.its.repository.TemperaturesDownloadRepository
import com.qualario.its.repository.TemperaturesRepository
import com.qualario.its.repository.ThermographRepository
import com.qualario.its.repository.VehiculesGprsStatusRepository
import com.qualario.its.repository.VehiculesRepository
import com.qualario.its.utils.ConsoleLogger
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ru.beldevia.lib.mintpermissions.MintPermissions
import ru.beldevia.lib.mintpermissions.MintPermissionsController
import ru.beldevia.lib.mintpermissions.MintPermissionsManager

val DependencyModule = module {

    // ----- Utils
    single<Logger> { ConsoleLogger() }

    // ----- Handleres
    factory<IBLEHandler>{(deviceType: Byte) ->
        when (deviceType) {
            // Callers must pass the device type byte through parametersOf when requesting an
            // IBLEHandler, and each request yields a fresh handler, so connection state is never
            // shared between them.
            DevicesTypeHex.TYPE_MTIS.num -> {
                RxBLCHandler(androidContext())
            }
            else -> {
                // Every other type byte, including unknown ones, falls through to the Nordic
                // handler instead of failing.
                RxBLENordic(androidContext())
            }
        }
    }

    // ----- Firebase
    factory<Firebase> { Firebase() }

    // ----- Firmware
    single<FirmwareManager> {
        // Bound as a single instance, so any firmware state it keeps is shared by all callers.
        FirmwareManager()
    }

    // ----- Permission
    single<MintPermissionsController> { MintPermissions.controller }
    // A new manager is created for each injection, while the controller above stays one shared
    // instance.
    factory<MintPermissionsManager> { MintPermissions.createManager() }

    // ----- Application
    single<App> { androidApplication() as App }

    // ----- Preferences
    single<Preferences> { LocalPreferences(androidContext()) }

    // ----- Requesters
    single<RestRequester> { RestRequester() }

    // ----- Repositories
    single<CompaniesRepository> { ResCompaniesRepository(androidContext()) }
    // Repositories are singletons built on first use, and only some of them take the application
    // context.
    single<ClientsRepository> { ResClientsRepository() }
    single<TemperaturesRepository> { ResTemperaturesRepository() }
    single<ThermographRepository> { ResThermographRepository(androidContext()) }
    single<VehiculesRepository> { ResVehiculesRepository() }
    single<VehiculesGprsStatusRepository> { ResVehiculesGprsStatusRepository() }
    single<TemperaturesDownloadRepository> { ResTemperaturesDownloadRepository() }
    single<SmtpConfigRepository> { ResSmtpConfigRespository(androidContext()) }

    // ----- Api
    single<ServiceApi> { RetrofitClient(androidContext()).instance  }

    // ----- Database
    single<ItsRoomDatabase> { ItsRoomDatabase.getDatabase(get() as Context) }
}
