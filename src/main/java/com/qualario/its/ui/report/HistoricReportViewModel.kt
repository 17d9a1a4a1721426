/*
 * Builds the historic temperature report: generateReport passes the data's start, end, current
 * state and records, along with the logo, stream and context, into a TempDetailReport, applies
 * filterInterval, then calls make.
 */
package com.qualario.its.ui.report

import android.content.Context
import androidx.lifecycle.ViewModel
import com.qualario.its.model.TemperatureReportData
import com.qualario.its.report.TempDetailReport
import java.io.OutputStream
import org.koin.core.component.KoinComponent

/**
 * Módulo de historico de temperaturas.
 */
class HistoricReportViewModel : ViewModel(), KoinComponent {

    fun generateReport(logo: ByteArray, file: OutputStream, temperatureReportData: TemperatureReportData, filterInterval: Int, mContext: Context) {

        val report = TempDetailReport(
                mContext,
                logo,
                file,
                temperatureReportData.start,
                temperatureReportData.end,
                temperatureReportData.actualState,
                temperatureReportData.records
        ).apply {
            // The filter is set before make runs, so the written report uses it.
            setFilter(filterInterval)
        }
        report.make()
    }

}
