/*
 * Prepares temperature data for a GPRS print: it downloads readings for a time range through
 * TemperaturesDownloadRepository, keeps only those whose minute fits the filter interval and whose
 * probe serial is in the selected list, and publishes the result through LiveData.
 * getTemperaturesDownloadSelect uses app.deviceGprs when it is set and otherwise falls back to
 * checkDataGprs, which uses the companion's ID_VEHICLE_FOUND. Both paths replace the shared
 * downloadTemperatures and then post the aliases and a ready flag. generateReport writes a report
 * from a given DownloadTemperatures to an output stream.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.print

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.model.DownloadTemperatures
import com.qualario.its.model.ReadTemperature
import com.qualario.its.model.TemperatureReportDataGPRS
import com.qualario.its.model.termotel.Vehicle
import com.qualario.its.report.ActualStateTableReport
import com.qualario.its.repository.TemperaturesDownloadRepository
import com.qualario.its.utils.extensions.addMinutes
import com.qualario.its.utils.extensions.minute
import khronos.toString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.OutputStream
import java.util.Date

class SelectGprsPrintOptionViewModel : ViewModel(), KoinComponent {

    companion object {
        /**
         * Shared by every instance of this view model; checkDataGprs reads it only when app has no
         * GPRS device, and while it is null that path sends no request.
         */
        var ID_VEHICLE_FOUND: Vehicle? = null
    }

    val app: App by inject()
    private val vehicleTemperatures: TemperaturesDownloadRepository by inject()
    val aliasSelect = MutableLiveData<ArrayList<String>>()
    val generandoDatos = MutableLiveData<Boolean>()
    val downloadFailed = MutableLiveData<Boolean>()

    /**
     * Latest filtered readings. A successful download replaces it, and getTemperaturesTermotel
     * republishes from it.
     */
    var downloadTemperatures: DownloadTemperatures = DownloadTemperatures()

    fun generateReport(
        logo: ByteArray,
        file: OutputStream,
        temperatureReportData: DownloadTemperatures,
        filterInterval: Int,
        mContext: Context
    ) {
        // Date() passes the moment the report is built, alongside the readings and the filter
        // interval.
        val report = ActualStateTableReport(
            mContext,
            logo,
            file,
            Date(),
            temperatureReportData,
            filterInterval
        )
        report.make()
    }

    fun getTemperaturesDownloadSelect(
        aliasString: String,
        temperatureReportDataGPRS: TemperatureReportDataGPRS,
        filterInterval: Int
    ) {

        // Both bounds are null when start or end is null, and then no request is made.
        var s = temperatureReportDataGPRS.start?.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        var e = temperatureReportDataGPRS.end?.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        // Identical start and end: extend the range by one minute
        if (s == e) {
            // For example, start and end both at 10:00:00.000 give an end of 10:01:00.000.
            e = temperatureReportDataGPRS.end?.addMinutes(1)?.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        }

        // Because the inner if yields Unit, run returns non-null whenever deviceGprs is set, so
        // the fallback below runs only when deviceGprs is null.
        app.deviceGprs?.run {
            if (s != null && e != null) {
                vehicleTemperatures.getAllTemperaturesDownloads(
                    idChambers = this.Id, start = s, end = e
                ) { response ->
                    response.data?.let { vehicleToken ->

                        downloadTemperatures = DownloadTemperatures()
                        // Each entry carries one Date and the probe readings taken at it; every
                        // reading is flattened into a ReadTemperature stamped with that date.
                        for (readings in vehicleToken) {
                            for (R in readings.Readings) {
                                val r = ReadTemperature(
                                    alias = R.Alias,
                                    numSerie = R.ProbeSerial,
                                    fecha = readings.Date,
                                    temperatura = R.Temperature,
                                    temperaturaMedia = R.MediumTemperature,
                                    legal = true
                                )
                                // The trailing comma expects aliasString to be a comma-terminated
                                // list such as "A1,B2,", so serial "A" is not matched by "A1,".
                                val serie = "${R.ProbeSerial},"

                                // With an interval of 15, only readings at minutes 0, 15, 30 and
                                // 45 are kept; an interval of 0 throws ArithmeticException from
                                // the integer modulo.
                                if (readings.Date.minute() % filterInterval == 0 &&
                                    aliasString.contains(serie)
                                ) {
                                    downloadTemperatures.addReading(r)
                                }
                            }
                        }

                        // Stores the newly built object through setTempHis, under the view model's
                        // lock.
                        setTempHis(downloadTemperatures, true)

                        val listaAlias = ArrayList<String>()

                        // Copies the aliases into a new list, so observers receive a list separate
                        // from the one DownloadTemperatures holds.
                        downloadTemperatures.listaAlias.forEach {
                            listaAlias.add(it)
                        }

                        app.deviceGprs?.run {
                            // The registration comes from the current GPRS device, which is read
                            // again here.
                            downloadTemperatures.matricula = Registration
                        }

                        aliasSelect.postValue(listaAlias)
                        // True tells observers that the aliases and readings are ready.
                        generandoDatos.postValue(true)
                    }

                    // On error true is posted to downloadFailed, so its observers learn that the
                    // request failed.
                    response.error?.let { downloadFailed.postValue(true) }
                }
            }
        } ?: run {
            checkDataGprs(aliasString, temperatureReportDataGPRS, filterInterval)
        }
    }

    /**
     * Does the same work as the device path, but against ID_VEHICLE_FOUND. An empty response list
     * leaves the previous downloadTemperatures in place and posts nothing.
     */
    private fun checkDataGprs(
        aliasString: String,
        temperatureReportDataGPRS: TemperatureReportDataGPRS,
        filterInterval: Int
    ) {

        var s = temperatureReportDataGPRS.start?.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        var e = temperatureReportDataGPRS.end?.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        if (s == e) {
            e = temperatureReportDataGPRS.end?.addMinutes(1)?.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        }

        ID_VEHICLE_FOUND?.let { vehicleID ->
            if (s != null && e != null) {
                vehicleTemperatures.getAllTemperaturesDownloads(
                    idChambers = vehicleID.Id, start = s, end = e
                ) { response ->
                    response.data?.let { vehicleToken ->

                        if(vehicleToken.isNotEmpty()) {

                            downloadTemperatures = DownloadTemperatures()
                            for (readings in vehicleToken) {
                                for (R in readings.Readings) {
                                    val r = ReadTemperature(
                                        alias = R.Alias,
                                        numSerie = R.ProbeSerial,
                                        fecha = readings.Date,
                                        temperatura = R.Temperature,
                                        temperaturaMedia = R.MediumTemperature,
                                        legal = true
                                    )
                                    val serie = "${R.ProbeSerial},"

                                    // The same minute and serial rules as the device path decide
                                    // which readings are kept.
                                    if (readings.Date.minute() % filterInterval == 0 &&
                                        aliasString.contains(serie)
                                    ) {
                                        downloadTemperatures.addReading(r)
                                    }
                                }
                            }

                            setTempHis(downloadTemperatures, true)

                            val listaAlias = ArrayList<String>()

                            downloadTemperatures.listaAlias.forEach {
                                listaAlias.add(it)
                            }

                            ID_VEHICLE_FOUND?.let {
                                // Uses the vehicle's registration, read again from the companion.
                                downloadTemperatures.matricula = it.Registration
                            }

                            aliasSelect.postValue(listaAlias)
                            generandoDatos.postValue(true)
                        }
                    }

                    response.error?.let { downloadFailed.postValue(true) }
                }
            }
        }
    }


    /**
     * Swaps in the given object under the instance lock. A null argument leaves the current value
     * unchanged.
     */
    fun setTempHis(tempHis: DownloadTemperatures?, isMediumValue: Boolean) {
        synchronized(this) {
            tempHis?.let {
                downloadTemperatures = it
            }
        }
    }


    /**
     * Republishes aliases from the data already held, without downloading. Observers receive the
     * same two posts as after a download.
     */
    fun getTemperaturesTermotel() {
        setTempHis(downloadTemperatures, true)

        val listaAlias = ArrayList<String>()

        downloadTemperatures.listaAlias.forEach {
            listaAlias.add(it)
        }

        aliasSelect.postValue(listaAlias)
        generandoDatos.postValue(true)
    }
}
