/*
 * Checks what the application Robolectric starts sets up. The Koin graph must hold that very
 * application and every listed dependency. The handler factory must choose the handler class by
 * device type, and the internal files path must not be empty.
 */
package com.qualario.its

import com.qualario.its.handler.IBLEHandler
import com.qualario.its.handler.RxBLCHandler
import com.qualario.its.handler.RxBLENordic
import com.qualario.its.model.firebase.Firebase
import com.qualario.its.model.firmware.FirmwareManager
import com.qualario.its.model.firmware.RestRequester
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.network.ServiceApi
import com.qualario.its.repository.ClientsRepository
import com.qualario.its.repository.CompaniesRepository
import com.qualario.its.repository.SmtpConfigRepository
import com.qualario.its.repository.TemperaturesDownloadRepository
import com.qualario.its.repository.TemperaturesRepository
import com.qualario.its.repository.ThermographRepository
import com.qualario.its.repository.VehiculesGprsStatusRepository
import com.qualario.its.repository.VehiculesRepository
import com.qualario.its.utils.FilesUtils
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.beldevia.lib.mintpermissions.MintPermissionsController

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Without this the next test's start fails, because Koin refuses a second start while one is
     * running.
     */
    @After
    fun tearDown() = Host.stopKoin()

    @Test
    fun appStartsKoinWithEveryPartTheModuleNames() {
        val koin = GlobalContext.get()
        // assertSame, not equals: the graph must hand out the very application instance.
        assertSame(RuntimeEnvironment.getApplication(), koin.get<App>())
        // koin.get resolves each class or throws, failing the test; the simple name labels a null
        // result.
        listOf(Logger::class, Firebase::class, FirmwareManager::class, MintPermissionsController::class, Preferences::class,
            RestRequester::class, CompaniesRepository::class, ClientsRepository::class, TemperaturesRepository::class,
            ThermographRepository::class, VehiculesRepository::class, VehiculesGprsStatusRepository::class,
            TemperaturesDownloadRepository::class, SmtpConfigRepository::class, ServiceApi::class, ItsRoomDatabase::class
        ).forEach { assertNotNull(it.simpleName, koin.get<Any>(it)) }
        // The type byte reaches the factory as a parameter. An MTi type must give the classic
        // handler and ION the Nordic one.
        assertTrue(koin.get<IBLEHandler> { parametersOf(DevicesTypeHex.TYPE_MTIS.num) } is RxBLCHandler)
        assertTrue(koin.get<IBLEHandler> { parametersOf(DevicesTypeHex.TYPE_ION.num) } is RxBLENordic)
        assertTrue(FilesUtils.getInternalFilesPath().isNotEmpty())
    }
}
