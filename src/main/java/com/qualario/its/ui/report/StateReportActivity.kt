/*
 * Screen that turns the ActualState passed in the intent into a PDF report, a printed ticket or a
 * shared PDF. A CustomRadioGroup over three frames routes the chosen index to doOperation, which
 * opens the PDF, shows the copy-count panel or shares. Printing goes through TicketPrinter, whose
 * listener writes a status message into messageTextView; onFinished then branches on that message
 * to offer another ticket or a printer search. The copy count lives in the shared
 * CurrentTempActivity.NUM_COPY_TICKET, which is reset to 1 on creation and set from the panel just
 * before each print.
 */
package com.qualario.its.ui.report

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import com.qualario.its.R
import com.qualario.its.model.ActualState
import com.qualario.its.model.TemperatureRecord
import com.qualario.its.print.FakeTicketPrinterCache
import com.qualario.its.print.TicketPrinter
import com.qualario.its.print.TicketTranslator
import com.qualario.its.utils.FontHelper
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.log
import com.qualario.its.utils.extensions.openPdf
import com.qualario.its.utils.extensions.openPdfFile
import com.qualario.its.utils.extensions.toNameFile
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.BufferedInputStream
import java.util.Date

class StateReportActivity : AppCompatActivity() {

    /**
     * Null when the intent carries no state; then PDF generation, sharing and printing all do
     * nothing.
     */
    private var actualState: ActualState? = null
    private lateinit var messageTextView: TextView
    private lateinit var pdfFrameLayout: FrameLayout
    private lateinit var ticketPrinter: TicketPrinter
    private lateinit var ticketFrameLayout: FrameLayout
    private lateinit var shareFrameLayout: FrameLayout
    private lateinit var stateReportViewModel: StateReportViewModel
    private lateinit var backFloatingActionButton: FloatingActionButton
    private lateinit var clNumberTicket: ConstraintLayout
    private lateinit var btnPlus: Button
    private lateinit var btnMinus: Button
    private lateinit var etNumberTickets: TextView
    private lateinit var textTitlePrint: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_state_report)
        // Resets the shared copy count on every creation; button5 overwrites it with the panel's
        // value before each print.
        CurrentTempActivity.NUM_COPY_TICKET = 1
        log("StateReportActivity.onCreate")
        stateReportViewModel = ViewModelProvider(this).get(StateReportViewModel::class.java)
        intent.getParcelableExtra<ActualState>("INTENT_KEY_STATEREPORT_ACTUALSTATE")?.let {
            log("StateReportActivity.actualState = $it")
            actualState = it
        }
        val title = findViewById<TextView>(R.id.tv_title)
        pdfFrameLayout = findViewById(R.id.fl_pdf)
        ticketFrameLayout = findViewById(R.id.fl_ticket)
        shareFrameLayout = findViewById(R.id.fl_share)
        messageTextView = findViewById(R.id.tv_message)
        backFloatingActionButton = findViewById(R.id.fab_back)
        clNumberTicket = findViewById(R.id.clNumberTicketPrinter)
        btnPlus = findViewById(R.id.button7)
        btnMinus = findViewById(R.id.button8)
        etNumberTickets = findViewById(R.id.textView49)
        textTitlePrint = findViewById(R.id.textView48)
        title.typeface = FontHelper.rubikRegularTypeface
        ticketPrinter = TicketPrinter(
            this,
            FakeTicketPrinterCache(),
            TicketTranslator(this)
        ).apply {
            // Runs after success, scan end or error. It tells them apart only by comparing the
            // message text the listener has just set, so changing those strings changes this
            // branching. A finished scan matches neither branch and leaves the screen as it is.
            listener =
                TicketPrinterListener(
                    textView = messageTextView,
                    onFinished =  {
                        if (messageTextView.text == getString(R.string.ticket_printer)) {
                            // After a successful print the panel is shown again with its button
                            // relabelled, so another press prints again with a freshly chosen
                            // count.
                            textTitlePrint.text = resources.getString(R.string.question_print_other_ticket)
                            findViewById<Button>(R.id.button5).text = resources.getString(R.string.print_other_ticket)
                            clNumberTicket.visibility = View.VISIBLE
                        } else if (messageTextView.text == getString(R.string.not_connected_printer)) {
                            SweetAlertDialog(this@StateReportActivity, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.impresora_no_detectada))
                                .setContentText(getString(R.string.impresora_no_encontrada_buscar_otra_question))
                                .setConfirmText(getString(R.string.yes))
                                .setConfirmClickListener { sweetAlertDialog ->
                                    searchNewPrinter(this@StateReportActivity)
                                    sweetAlertDialog.dismissWithAnimation()
                                }
                                .setCancelButton(getString(R.string.not)) { sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation() }
                                .show()
                        }
                    }
                )
        }
        // The frame order fixes the index: pdf is 0, ticket 1 and share 2, as handled in
        // doOperation.
        CustomRadioGroup(
            listOf(
                pdfFrameLayout,
                ticketFrameLayout,
                shareFrameLayout
            )
        ) { _, index -> doOperation(index) }
        btnPlus.setOnClickListener {
            // Increments only while the count is positive, so 3 becomes 4. The text must parse as
            // an integer or toInt throws.
            if (etNumberTickets.text.toString().toInt() > 0) {
                val num = (etNumberTickets.text.toString().toInt() + 1)
                etNumberTickets.text = num.toString()
            } else
                Toast.makeText(
                    this,
                    "" + resources.getString(R.string.not_number_menor),
                    Toast.LENGTH_SHORT
                ).show()
        }
        btnMinus.setOnClickListener {
            // Keeps the count at least 1: 2 becomes 1, while at 1 only the toast appears.
            if (etNumberTickets.text.toString().toInt() > 1) {
                val num = (etNumberTickets.text.toString().toInt() - 1)
                etNumberTickets.text = num.toString()
            } else
                Toast.makeText(
                    this,
                    "" + resources.getString(R.string.not_number_menor),
                    Toast.LENGTH_SHORT
                ).show()
        }
        findViewById<Button>(R.id.button5).setOnClickListener {
            clNumberTicket.visibility = View.GONE
            // The chosen count is stored in the shared field before printTicket runs.
            CurrentTempActivity.NUM_COPY_TICKET = etNumberTickets.text.toString().toInt()
            printTicket()
        }
        // Hidden until the ticket option or a successful print shows it.
        clNumberTicket.visibility = View.GONE
        backFloatingActionButton.setOnClickListener {
            goBack (this)
        }
    }

    private fun doOperation(index: Int) {
        log("index = $index")
        when (index) {
            0 -> {
                // The message below is set even when generatePdfReport returns null and nothing
                // opens.
                generatePdfReport()?.let { openPdf(this, it) }
                // The PDF choice uses INVISIBLE, which keeps the other frames' space. The ticket
                // choice below uses GONE, which collapses them.
                ticketFrameLayout.visibility = View.INVISIBLE
                shareFrameLayout.visibility = View.INVISIBLE
                messageTextView.text = getString(R.string.informe_in_download_folder)
            }
            1 -> {
                pdfFrameLayout.visibility = View.GONE
                shareFrameLayout.visibility = View.GONE
                clNumberTicket.visibility = View.VISIBLE
                findViewById<Button>(R.id.button5).text = resources.getString(R.string.print)
            }
            2 -> sharePdf()
        }
    }

    /**
     * Returns null when there is no state or openPdfFile yields nothing. Otherwise pdfFile pairs
     * the Uri (first) with the OutputStream (second) that the report is written into, and the Uri
     * is returned for opening or sharing. The file name gets a date-based suffix from toNameFile.
     */
    private fun generatePdfReport(): Uri? =
        actualState?.let {
            openPdfFile(
                this,
                fileName = "InformeEstadoActual${Date().toNameFile()}.pdf"
            )?.let { pdfFile ->
                val logoStream = BufferedInputStream(
                    application.applicationContext
                        .resources.openRawResource(R.raw.logo_its)
                )
                // The whole raw logo is read into memory because generateReport takes the image as
                // a byte array.
                val logo = logoStream.readBytes()
                logoStream.close()
                stateReportViewModel.generateReport(
                    logo,
                    pdfFile.second,
                    it,
                    this
                )
                pdfFile.first
            }
        }

    private fun printTicket() {
        actualState?.let {
            // A ticket for a single reading is built from the current state; a filter of 1
            // keeps that one record.
            ticketPrinter.print(
                start = Date(),
                end = Date(),
                actualState = it,
                records = arrayOf(TemperatureRecord(it.date, it.temperature)),
                filter = 1,
                includeSummary = true,
                context = this
            )
        }
    }

    /**
     * Each share writes a new PDF through generatePdfReport and hands its Uri to a chooser as
     * EXTRA_STREAM. Nothing happens when no file is produced.
     */
    private fun sharePdf() {
        generatePdfReport()?.let {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, it)
            }
            startActivity(Intent.createChooser(
                shareIntent,
                getString(R.string.compartir_informe_estado_actual)
            ))
        }
    }

    /**
     * Every activity result, whatever its request code, hands printTicket to printOnPickedPrinter
     * as the action to run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ticketPrinter.printOnPickedPrinter { printTicket() }
    }
}
