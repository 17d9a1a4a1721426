/*
 * Builds the state report. generateReport passes the logo bytes, output stream, current time and
 * state to StatusReport and returns whatever make() returns; the view model holds no state of its
 * own.
 */
package com.qualario.its.ui.report

import android.content.Context

import androidx.lifecycle.ViewModel

import com.qualario.its.model.ActualState
import com.qualario.its.report.StatusReport

import java.io.OutputStream
import java.util.Date

import org.koin.core.component.KoinComponent

class StateReportViewModel : ViewModel(), KoinComponent {

    fun generateReport(
        logo: ByteArray,
        file: OutputStream,
        actualState: ActualState,
        mContext: Context
    ) = StatusReport(
        mContext,
        logo,
        file,
        Date(),
        actualState
    ).make()
}
