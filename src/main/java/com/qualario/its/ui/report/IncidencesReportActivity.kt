/*
 * Screen that turns incidence report data received through its intent into a PDF. onCreate reads
 * the IncidenceReportData extra and wires the PDF and share frames into a CustomRadioGroup whose
 * selected position drives doOperation. Picking the PDF option writes and opens the file, hides
 * the share option and shows a download-folder message. Picking share writes a PDF and offers it
 * through a chooser. Both paths use generatePdfReport, which reads the logo resource and hands it
 * with the output stream to IncidencesReportViewModel.
 */
package com.qualario.its.ui.report

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.qualario.its.R
import com.qualario.its.model.IncidenceReportData
import com.qualario.its.utils.FontHelper
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.log
import com.qualario.its.utils.extensions.openPdf
import com.qualario.its.utils.extensions.openPdfFile
import com.qualario.its.utils.extensions.toNameFile
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.BufferedInputStream
import java.util.Date

/**
 * Actividad que se encarga de los informes de incidencias de la aplicación
 */
class IncidencesReportActivity : AppCompatActivity() {

    /**
     * Stays null when the intent has no extra; generatePdfReport then writes nothing and returns
     * null, so sharing does nothing and opening is skipped.
     */
    private var incidenceReportData: IncidenceReportData? = null

    private lateinit var pdfFrameLayout: FrameLayout
    private lateinit var shareFrameLayout: FrameLayout
    private lateinit var messageTextView: TextView
    private lateinit var backFloatingActionButton: FloatingActionButton

    private lateinit var incidencesReportViewModel: IncidencesReportViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_incidences_report)

        //estamos en la imprimir reporte , necesitamos un copia
        CurrentTempActivity.NUM_COPY_TICKET = 1

        log("IncidencesReportActivity.onCreate")

        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        incidencesReportViewModel = ViewModelProvider(this)[IncidencesReportViewModel::class.java]

        intent?.getParcelableExtra<IncidenceReportData>("INTENT_KEY_INCIDENCEREPORT_DATA")?.let { extra ->
            log("IncidencesReportActivity.actualState = $extra")
            incidenceReportData = extra
        }
        val titleTextView = findViewById<TextView>(R.id.tv_title)
        pdfFrameLayout = findViewById(R.id.fl_pdf)
        shareFrameLayout = findViewById(R.id.fl_share)
        messageTextView = findViewById(R.id.tv_message)
        backFloatingActionButton = findViewById(R.id.fab_back)

        // set font
        titleTextView.typeface = FontHelper.rubikRegularTypeface

        // configure radio buttons
        CustomRadioGroup(listOf(pdfFrameLayout, shareFrameLayout)) { _, i ->
            this.doOperation(i)
        }

        // fab back
        backFloatingActionButton.setOnClickListener { goBack() }
    }

    private fun doOperation(index: Int) {
        log("index = $index")
        // 0 is the PDF frame and 1 the share frame, matching their order in the list given to
        // CustomRadioGroup.
        when (index) {
            0 -> {
                generatePdfReport()?.let { uri -> openPdf(uri) }
                // Runs even when no PDF was produced, so the message and hidden share option
                // appear regardless.
                shareFrameLayout.visibility = View.INVISIBLE
                messageTextView.text = getString(R.string.informe_in_download_folder)

            }
            1 -> {
                sharePdf()
            }
            else -> {
                // no action
            }
        }
    }

    private fun generatePdfReport(): Uri? {
        incidenceReportData?.let { data ->
            val dateAsFilePath = Date().toNameFile()

            // The name is the prefix plus the current date as formatted by toNameFile. A null
            // result skips writing and makes this method return null.
            openPdfFile("InformeIncidencias$dateAsFilePath.pdf")?.let {
                val (pdfUri, stream) = it

                //read logo
                val input = application.applicationContext.resources.openRawResource(R.raw.logo_its)
                val bufferedInput = BufferedInputStream(input)
                val logo = bufferedInput.readBytes()
                bufferedInput.close()

                incidencesReportViewModel.generateReport(logo, stream, data, this)
                return pdfUri
            }
        }
        return null
    }

    private fun sharePdf() {
        // Each share builds its own PDF rather than reusing one made by the PDF option.
        val uri = generatePdfReport()

        uri?.let {
            val sharePdf = Intent(Intent.ACTION_SEND).apply {
                // for pdf file
                type = "application/pdf"
                // The Uri goes in EXTRA_STREAM so the receiving app reads the PDF content through
                // it.
                putExtra(Intent.EXTRA_STREAM, it)
            }
            startActivity(Intent.createChooser(sharePdf, getString(R.string.compartir_informe_de_incidencias)))
        }
    }
}
