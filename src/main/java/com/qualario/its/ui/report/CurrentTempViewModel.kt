/*
 * Builds a current-state temperature report: generateReport wraps the caller's logo bytes, output
 * stream, state and context into an ActualStateReport stamped with the current date, then calls
 * make to write it.
 */
package com.qualario.its.ui.report

import android.content.Context
import androidx.lifecycle.ViewModel
import com.qualario.its.model.TempCurrentState
import com.qualario.its.report.ActualStateReport
import java.io.OutputStream
import java.util.Date
import org.koin.core.component.KoinComponent

class CurrentTempViewModel : ViewModel(), KoinComponent {

    fun generateReport(logo: ByteArray, file: OutputStream, actualState: TempCurrentState, mContext: Context) {

        val report = ActualStateReport(
                mContext,
                logo,
                file,
                Date(),
                actualState
        )
        report.make()

    }
}
