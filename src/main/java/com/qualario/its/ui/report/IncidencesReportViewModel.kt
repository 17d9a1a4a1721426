/*
 * Writes an incidence report: generateReport builds an IncidencesReport from the context, logo
 * bytes and output stream plus the data's start, end, current state and records, then calls make
 * on it straight away.
 */
package com.qualario.its.ui.report

import android.content.Context
import androidx.lifecycle.ViewModel
import com.qualario.its.model.IncidenceReportData
import com.qualario.its.report.IncidencesReport
import java.io.OutputStream
import org.koin.core.component.KoinComponent

class IncidencesReportViewModel : ViewModel(), KoinComponent {

    fun generateReport(logo: ByteArray, file: OutputStream, incidenceReportData: IncidenceReportData, context: Context) {
        IncidencesReport(
                context,
                logo,
                file,
                incidenceReportData.start,
                incidenceReportData.end,
                incidenceReportData.actualState,
                incidenceReportData.records
        ).make()
    }

}
