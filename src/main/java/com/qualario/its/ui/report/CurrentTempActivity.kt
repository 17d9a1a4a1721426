/*
 * Shows one TempCurrentState, taken from the launching intent, and offers four actions on it
 * through a CustomRadioGroup: open a PDF report, print a ticket, share the PDF, or hand the PDF to
 * CompanyPrint. The three PDF actions all go through generatePdfReport, which creates a new file
 * on every call. Printing is two-step: the ticket action shows a copy-counter panel, and its
 * confirm button calls printTicket. The TicketPrinter listener writes status text into
 * messageTextView, and the activity then reacts by comparing that text with string resources.
 * NUM_COPY_TICKET lives in the companion, so its value is shared by every instance.
 */
package com.qualario.its.ui.report

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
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
import com.qualario.its.model.TempCurrentState
import com.qualario.its.print.FakeTicketPrinterCache
import com.qualario.its.print.TicketPrinter
import com.qualario.its.print.TicketTranslator
import com.qualario.its.utils.FontHelper
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.log
import com.qualario.its.utils.extensions.openPdf
import com.qualario.its.utils.extensions.openPdfFile
import com.qualario.its.utils.extensions.toNameFile
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.BufferedInputStream
import java.util.Date

class CurrentTempActivity : AppCompatActivity() {

    private lateinit var messageTextView: TextView
    private lateinit var pdfFrameLayout: FrameLayout
    private lateinit var shareFrameLayout: FrameLayout
    private lateinit var ticketFrameLayout: FrameLayout
    private lateinit var ticketEntregaFrameLayout: FrameLayout
    private lateinit var backFloatingActionButton: FloatingActionButton
    private lateinit var clNumberTicket: ConstraintLayout
    private lateinit var btnPlus: Button
    private lateinit var btnMinus: Button
    private lateinit var etNumberTickets: TextView
    private lateinit var textTitlePrint: TextView

    /**
     * Stays null when the intent has no state extra; then generatePdfReport returns null and
     * printTicket does nothing.
     */
    private var actualState: TempCurrentState? = null
    private lateinit var stateReportViewModel: CurrentTempViewModel
    private lateinit var ticketPrinter: TicketPrinter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_current_temp)
        // The companion value outlives any single instance, so it is reset here and each new
        // screen starts counting copies from 1.
        NUM_COPY_TICKET = 1
        log("StateReportActivity.onCreate")

        stateReportViewModel = ViewModelProvider(this).get(CurrentTempViewModel::class.java)
        // The extra is fetched first as a plain Parcelable for the null check and the log, then
        // fetched again typed as TempCurrentState for the assignment.
        if (intent.getParcelableExtra<Parcelable>("INTENT_KEY_STATEREPORT_TEMP_SELECTED") != null) {
            log(
                "StateReportActivity.actualState = ${
                    intent.getParcelableExtra<Parcelable>(
                        "INTENT_KEY_STATEREPORT_TEMP_SELECTED"
                    )
                }"
            )
            intent.getParcelableExtra<TempCurrentState>(
                "INTENT_KEY_STATEREPORT_TEMP_SELECTED"
            )?.let {
                actualState = it
            }
        }

        val titleTextView: TextView = findViewById(R.id.tv_title)
        pdfFrameLayout = findViewById(R.id.fl_pdf)
        ticketFrameLayout = findViewById(R.id.fl_ticket)
        shareFrameLayout = findViewById(R.id.fl_share)
        ticketEntregaFrameLayout = findViewById(R.id.fl_ticket_entrega)
        messageTextView = findViewById(R.id.tv_message)
        backFloatingActionButton = findViewById(R.id.fab_back)
        clNumberTicket = findViewById(R.id.clNumberTicketPrinter)
        btnPlus = findViewById(R.id.button7)
        btnMinus = findViewById(R.id.button8)
        etNumberTickets = findViewById(R.id.textView49)
        textTitlePrint = findViewById(R.id.textView48)

        btnPlus.setOnClickListener {
            // Parses the counter's text each time; for example "1" becomes "2". A value of 0 or
            // below is not incremented and shows a toast instead.
            if (Integer.parseInt(etNumberTickets.text.toString()) > 0) {
                val dato: Int = Integer.parseInt(etNumberTickets.text.toString())
                etNumberTickets.text = (dato + 1).toString()
            } else {
                Toast.makeText(this, getString(R.string.not_number_menor), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        btnMinus.setOnClickListener {
            // Decrements only above 1, so the buttons never take the counter below 1; at "1" a
            // toast is shown.
            if (Integer.parseInt(etNumberTickets.text.toString()) > 1) {
                val dato: Int = Integer.parseInt(etNumberTickets.text.toString())
                etNumberTickets.text = (dato - 1).toString()
            } else {
                Toast.makeText(this, getString(R.string.not_number_menor), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // The confirm button stores the chosen count in NUM_COPY_TICKET and hides the panel before
        // printing; its label changes between "print" and "print other ticket".
        findViewById<Button>(R.id.button5).setOnClickListener {
            clNumberTicket.visibility = View.GONE
            NUM_COPY_TICKET = Integer.parseInt(etNumberTickets.text.toString())
            printTicket()
        }
        clNumberTicket.visibility = View.GONE
        // INVISIBLE keeps the frame's layout space, whereas GONE, used elsewhere, would collapse
        // it.
        if (LocalPreferences.PERMISO_TICKET_ENTREGA) {
            ticketEntregaFrameLayout.visibility = View.VISIBLE
        } else {
            ticketEntregaFrameLayout.visibility = View.INVISIBLE
        }

        titleTextView.typeface = FontHelper.rubikRegularTypeface


        // The callback reads messageTextView after TicketPrinterListener has updated it, so each
        // branch depends on that text exactly matching a string resource. On a success message,
        // the counter panel is shown again to offer another print. On a not-connected message, a
        // dialog offers to search for another printer.
        ticketPrinter = TicketPrinter(this, FakeTicketPrinterCache(), TicketTranslator(this))
        ticketPrinter.listener = TicketPrinterListener(messageTextView) {
            val message = messageTextView.text
            if (message == getString(R.string.ticket_printer)) {
                textTitlePrint.text = getString(R.string.question_print_other_ticket)
                val printButton: Button = findViewById(R.id.button5)
                printButton.text = getString(R.string.print_other_ticket)
                clNumberTicket.visibility = View.VISIBLE
            } else if (messageTextView.text == getString(R.string.not_connected_printer)) {
                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.impresora_no_detectada))
                    .setContentText(getString(R.string.impresora_no_encontrada_buscar_otra_question))
                    .setConfirmText(getString(R.string.yes))
                    .setConfirmClickListener() {
                        ticketPrinter.searchNewPrinter(this@CurrentTempActivity)
                        it.dismissWithAnimation()
                    }
                    .setCancelButton(
                        getString(R.string.not)
                    ) {
                        it.dismissWithAnimation()
                    }
                    .show()
            }
        }

        // The order of this list matters: doOperation handles 0 as PDF, 1 as ticket, 2 as share
        // and 3 as the last frame, which matches these positions.
        val customRadioButtons =
            listOf(pdfFrameLayout, ticketFrameLayout, shareFrameLayout, ticketEntregaFrameLayout)
        CustomRadioGroup(customRadioButtons) { group, checkedId ->
            doOperation(checkedId);
        }

        backFloatingActionButton.setOnClickListener {
            goBack(this@CurrentTempActivity)
        }
    }

    private fun doOperation(index: Int) {
        log("index = $index");
        when (index) {
            // The hide-and-message steps run even when generatePdfReport returned null and no PDF
            // was opened.
            0 -> {
                generatePdfReport()?.let {
                    openPdf(this, it)
                }
                ticketFrameLayout.visibility = View.INVISIBLE
                shareFrameLayout.visibility = View.INVISIBLE
                messageTextView.text = getString(R.string.informe_in_download_folder)
                ticketEntregaFrameLayout.visibility = View.INVISIBLE
            }

            // Nothing is printed yet; the other options are hidden and the counter panel waits for
            // the confirm button.
            1 -> {
                pdfFrameLayout.visibility = View.INVISIBLE
                shareFrameLayout.visibility = View.GONE
                ticketEntregaFrameLayout.visibility = View.GONE

                clNumberTicket.visibility = View.VISIBLE
                val printButton: Button = findViewById(R.id.button5)
                printButton.text = getString(R.string.print)
            }

            2 -> sharePdf()

            3 -> sendMail()
        }
    }

    /**
     * Returns null when there is no state or when openPdfFile yields nothing. Otherwise it passes
     * the logo bytes, pair.second and the state to the view model and returns pair.first as the
     * URI. The file name carries Date().toNameFile(), so share and mail each produce their own
     * file.
     */
    private fun generatePdfReport(): Uri? {

        actualState?.let {
            openPdfFile(this,
                "InformeEstadoActual${Date().toNameFile()}.pdf")?.let { pair ->
                // Logo bytes embedded in the report
                val stream = BufferedInputStream(
                    application.applicationContext.resources.openRawResource(
                        R.raw.logo_its
                    )
                )
                // Reads the whole raw resource into memory, and the stream is closed before the
                // report is generated.
                val logoBytes = stream.readBytes()
                stream.close()
                stateReportViewModel.generateReport(logoBytes, pair.second, it, this)

                return pair.first
            }
        }

        return null
    }

    private fun printTicket() {
        // Does nothing without a state; the printer receives two current Dates, the state, a count
        // and true.
        actualState?.let {
            //Ticket valor forzado a 1
            ticketPrinter.printCurrent(Date(), Date(), it,1,true)
        }
    }

    private fun sharePdf() {
        val uri = generatePdfReport()
        if (uri != null) {
            // Share is skipped silently when no URI was produced; the chooser lets the user pick
            // the receiving app.
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, uri)
            }

            startActivity(
                Intent.createChooser(
                    shareIntent, getString(R.string.compartir_informe_estado_actual)
                )
            )
        }
    }

    private fun sendMail() {
        generatePdfReport()?.let {
            // The URI goes in as a String under EXTRA_STREAM, so the receiving activity must read
            // it as a string and parse it back.
            val intent = Intent(this, CompanyPrint::class.java)
                .putExtra(Intent.EXTRA_STREAM, it.toString())

            goToActivity(this, intent)
        }

    }

    companion object {
        /**
         * Written by onCreate and by the counter's confirm button; because it sits in the
         * companion, every instance sees the same value.
         */
        var NUM_COPY_TICKET = 1
    }

    /**
     * Ignores requestCode, resultCode and data, so every returning result makes the printer try
     * the picked printer, with printTicket as the print step.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ticketPrinter.printOnPickedPrinter { printTicket() }
    }
}
