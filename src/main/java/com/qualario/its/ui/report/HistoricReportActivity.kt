/*
 * Shows a temperature report received through the launching intent and lets the user open it as a
 * PDF, print it as tickets, or share the PDF. onCreate binds the views, builds a TicketPrinter
 * whose listener reacts to the message it writes, and wires two CustomRadioGroups: one sets
 * filterInterval, the other dispatches to doOperation. PDF generation and ticket printing both
 * read temperatureReportData and filterInterval, so the interval chosen before an action is the
 * one used. The copy count is stored in CurrentTempActivity.NUM_COPY_TICKET before each print, and
 * any activity result retries printing through the printer.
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
import com.qualario.its.model.TemperatureReportData
import com.qualario.its.print.FakeTicketPrinterCache
import com.qualario.its.print.ITicketPrinterCache
import com.qualario.its.print.TicketPrinter
import com.qualario.its.print.TicketTranslator
import com.qualario.its.report.Translator
import com.qualario.its.utils.FontHelper
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.log
import com.qualario.its.utils.extensions.openPdf
import com.qualario.its.utils.extensions.openPdfFile
import com.qualario.its.utils.extensions.toNameFile
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.BufferedInputStream
import java.io.InputStream
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoricReportActivity : AppCompatActivity() {

    private lateinit var historicReportViewModel: HistoricReportViewModel
    /**
     * Stays null if the intent lacks the extra; generatePdfReport then returns null and
     * printTicket does nothing.
     */
    private var temperatureReportData: TemperatureReportData? = null
    private lateinit var pdfFrameLayout: FrameLayout
    internal lateinit var shareFrameLayout: FrameLayout
    internal lateinit var messageTextView: TextView
    private lateinit var clNumberTicket: ConstraintLayout
    private lateinit var etNumberTickets: TextView
    internal lateinit var ticketFrameLayout: FrameLayout
    private lateinit var textTitlePrint: TextView
    private lateinit var backFloatingActionButton: FloatingActionButton
    private lateinit var btnPlus: Button
    private lateinit var btnMinus: Button

    private lateinit var ticketPrinter: TicketPrinter
    /**
     * Defaults to 5, which matches the first interval option that withActivateFirst selects.
     */
    private var filterInterval: Int = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_historic_report)

        // Reset to one copy each time the activity is created.
        CurrentTempActivity.NUM_COPY_TICKET = 1 // Number of copies on a ticket default 1

        log(this, "HistoricReportActivity.onCreate")
        historicReportViewModel =
            ViewModelProvider(this).get(HistoricReportViewModel::class.java)

        intent.getParcelableExtra<TemperatureReportData>("INTENT_KEY_HISTORICREPORT_DATA")?.let {
            log(this, "HistoricReportActivity.actualState = $it")
            temperatureReportData = it
        }

        val fl5minFrameLayout = findViewById<FrameLayout>(R.id.fl_5min)
        val fl10minFrameLayout = findViewById<FrameLayout>(R.id.fl_10min)
        val fl15minFrameLayout = findViewById<FrameLayout>(R.id.fl_15min)
        clNumberTicket = findViewById(R.id.clNumberTicketPrinter)
        btnPlus = findViewById(R.id.button7)
        btnMinus = findViewById(R.id.button8)
        etNumberTickets = findViewById(R.id.textView49)
        textTitlePrint = findViewById(R.id.textView48)

        val titleTextView = findViewById<TextView>(R.id.tv_title)
        val intervalTitleTextView = findViewById<TextView>(R.id.tv_interval_title)
        pdfFrameLayout = findViewById(R.id.fl_pdf)
        ticketFrameLayout = findViewById(R.id.fl_ticket)
        shareFrameLayout = findViewById(R.id.fl_share)
        messageTextView = findViewById(R.id.tv_message)
        backFloatingActionButton = findViewById(R.id.fab_back)

        titleTextView.typeface = FontHelper.rubikRegularTypeface
        intervalTitleTextView.typeface = FontHelper.robotoRegularTypeface

        val btPrintAgain = findViewById<Button>(R.id.button5)

        btPrintAgain.setOnClickListener {

            clNumberTicket.visibility = View.GONE
            // Reads the count that the plus and minus buttons keep in the text view and stores it
            // before printing.
            CurrentTempActivity.NUM_COPY_TICKET = etNumberTickets.text.toString().toInt()
            printTicket()

        }
        btnPlus.setOnClickListener {

            // Increments only when the current value is above zero, so 3 becomes 4; otherwise only
            // a toast is shown.
            if ((etNumberTickets.text.toString()).toInt() > 0) {
                val number = (etNumberTickets.text.toString()).toInt() + 1
                etNumberTickets.text = number.toString()
            } else {
                Toast.makeText(this, resources.getString(R.string.not_number_menor), Toast.LENGTH_SHORT).show()
            }

        }
        btnMinus.setOnClickListener {
            // Decrements only down to 1: 2 becomes 1, but at 1 the value stays and a toast is
            // shown.
            if ((etNumberTickets.text.toString()).toInt() > 1) {
                val number = (etNumberTickets.text.toString()).toInt() - 1
                etNumberTickets.text = number.toString()
            } else {
                Toast.makeText(this, resources.getString(R.string.not_number_menor), Toast.LENGTH_SHORT).show()
            }
        }

        // The copy selector stays hidden until the ticket action is chosen or a print finishes.
        clNumberTicket.visibility = View.GONE

        val ticketPrinterCache: ITicketPrinterCache = FakeTicketPrinterCache()
        val translator: Translator = TicketTranslator(this)
        val printer = TicketPrinter(this, ticketPrinterCache, translator)
        // onFinished decides what happened by comparing the text the listener left in
        // messageTextView with string resources. After a printed ticket the copy selector
        // reappears, relabelled for another print. After a not-connected message a dialog offers
        // to search for a new printer. Any other message changes nothing.
        printer.listener =
            TicketPrinterListener(
                messageTextView,
                onFinished = {
                    val message = messageTextView.text
                    when (message) {
                        getString(R.string.ticket_printer) -> {
                            textTitlePrint.text =
                                resources.getString(R.string.question_print_other_ticket)
                            btPrintAgain.text = resources.getString(R.string.print_other_ticket)
                            clNumberTicket.visibility = View.VISIBLE
                        }
                        getString(R.string.not_connected_printer) ->
                            SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.impresora_no_detectada))
                                .setContentText(getString(R.string.impresora_no_encontrada_buscar_otra_question))
                                .setConfirmText(getString(R.string.yes))
                                .setConfirmClickListener { dialog ->
                                    printer.searchNewPrinter(this)
                                    dialog.dismissWithAnimation()
                                }
                                .setCancelButton(getString(R.string.not)) { dialog ->
                                    dialog.dismissWithAnimation()
                                }
                                .show()
                    }
                }
            )
        // Kept so that printTicket and onActivityResult can reach the same printer instance.
        this.ticketPrinter = printer

        val radioButtons = listOf(fl5minFrameLayout, fl10minFrameLayout, fl15minFrameLayout)
        // Position maps to interval as (position + 1) * 5: 0 gives 5, 1 gives 10, 2 gives 15.
        CustomRadioGroup(radioButtons,
            onSelect = { _, position ->
                // 0 = 5, 1 = 10, 2 = 15
                filterInterval = (position + 1) * 5
            })
            .withActivateFirst()

        val actions = listOf(pdfFrameLayout, ticketFrameLayout, shareFrameLayout)
        // Action index follows list order: 0 is PDF, 1 is ticket, 2 is share.
        CustomRadioGroup(
            actions,
            onSelect = { _, actionIndex ->
                doOperation(actionIndex)
            })

        backFloatingActionButton.setOnClickListener { goBack(this) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        goBack(this)
    }

    private fun doOperation(actionIndex: Int) {
        log(this, "index = $actionIndex")
        when (actionIndex) {
            // The also block runs even when no PDF was produced. After a one-second delay it
            // switches to the main thread, hides the other two actions and shows the download
            // message.
            0 -> generatePdfReport()?.let { openPdf(this, it) }
                .also {
                    GlobalScope.launch {
                        delay(1000)
                        withContext(Dispatchers.Main) {
                            ticketFrameLayout.visibility = View.GONE
                            shareFrameLayout.visibility = View.GONE
                            messageTextView.text = getString(R.string.informe_temp_download)
                        }
                    }
                }
            // Only prepares the UI: it hides the other actions and shows the copy selector with
            // its button labelled print. Printing starts when that button is clicked.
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
     * Returns null when there is no report data or when openPdfFile yields nothing. Otherwise it
     * reads the logo raw resource fully into a byte array and passes it to the view model with the
     * output stream, the report data and the current filterInterval. Each call creates a new file
     * named from the current date.
     */
    private fun generatePdfReport(): Uri? = temperatureReportData?.let {
        openPdfFile(this, "InformeTemperatura${Date().toNameFile()}.pdf")?.let { pair ->
            val uri = pair.first
            val outputStream = pair.second
            val inputStream: InputStream =
                application.applicationContext.resources.openRawResource(R.raw.logo_its)
            val buffInputStream = BufferedInputStream(inputStream)
            val logoImage: ByteArray = buffInputStream.readBytes()
            buffInputStream.close()

            historicReportViewModel.generateReport(
                logoImage,
                outputStream,
                it,
                filterInterval,
                this
            )
            // The URI is returned only after generateReport has returned.
            uri
        }
    }

    private fun printTicket() {
        // Passes the report's start, end, actual state and records, together with the current
        // interval, to the printer.
        temperatureReportData?.let {
            ticketPrinter.print(it.start, it.end, it.actualState, it.records,
                filterInterval, true, this)
        }

    }

    private fun sharePdf() {
        // Generates a fresh PDF for each share, then offers it through a chooser as an
        // application/pdf stream.
        generatePdfReport()?.let {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "application/pdf"
            intent.putExtra(Intent.EXTRA_STREAM, it)
            startActivity(Intent.createChooser(intent, "Compartir Informe de Temperatura"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result, whatever its request or result code, asks the printer to print on
        // the picked printer, with printTicket as the callback.
        ticketPrinter.printOnPickedPrinter { printTicket() }
    }
}
