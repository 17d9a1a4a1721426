/*
 * Lets the user choose how downloaded GPRS temperature readings are delivered: as a PDF opened on
 * the device, as a printed ticket, or as a shared PDF. It also sets the interval in minutes used
 * to filter the readings. Choosing an output sets one of the companion flags and opens
 * SelectElementsToShowActivity. When the activity resumes, checkDataToGenerateReport adjusts the
 * option frames for that flag and asks the view model for readings of the devices saved in
 * LocalPreferences. The view model's generandoDatos LiveData then triggers the matching output,
 * and downloadFailed resets the screen, so the flags must be set before leaving and stay readable
 * on return.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.print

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import com.qualario.its.R
import com.qualario.its.model.DevicesGPRSConnected
import com.qualario.its.model.ReadTemperature
import com.qualario.its.model.TemperatureReportDataGPRS
import com.qualario.its.print.FakeTicketPrinterCache
import com.qualario.its.print.TicketPrinter
import com.qualario.its.print.TicketTranslator
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.selectToShowHistoric.SelectElementsToShowActivity
import com.qualario.its.ui.report.CurrentTempActivity
import com.qualario.its.ui.report.CustomRadioGroup
import com.qualario.its.ui.report.TicketPrinterListener
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.log
import com.qualario.its.utils.extensions.openPdf
import com.qualario.its.utils.extensions.openPdfFile
import com.qualario.its.utils.extensions.toNameFile
import com.qualario.its.utils.extensions.toParcelableObjetWirdDevices
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.BufferedInputStream
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectGprsPrintOptionActivity : AppCompatActivity() {
    private lateinit var viewModel: SelectGprsPrintOptionViewModel
    private lateinit var pdfFrameLayout: FrameLayout
    private lateinit var shareFrameLayout:FrameLayout
    private lateinit var ticketFrameLayout: FrameLayout
    private lateinit var backFloatingActionButton: FloatingActionButton
    lateinit var messageTextView: TextView
    /**
     * Report period and aliases taken from the starting intent; while it is null,
     * getDataFromServer requests nothing.
     */
    var temperatureReportDataGPRS: TemperatureReportDataGPRS? = null
    /**
     * Aliases copied from the incoming report data and passed on to the selection screen as
     * INTENT_KEY_DEVICES_LOAD.
     */
    private val arrayAliasCargados = ArrayList<String>()
    /**
     * Filter interval in minutes; the default of 5 matches the first interval option, which
     * onCreate activates.
     */
    private var filterInterval: Int = 5

    companion object{
        /**
         * Kept in the companion so the choice outlives the trip to the selection screen and can be
         * read again in onResume and the generandoDatos observer; doOperation leaves at most one
         * of them true.
         */
        var PDF_OPTION = false
        var SHARE_OPTION = false
        var TICKET_OPTION = false
    }

    private lateinit var clNumberTicket: ConstraintLayout
    private lateinit var btnPlus: Button
    private lateinit var btnMinus: Button
    private lateinit var etNumberTickets: TextView
    private lateinit var textTitlePrint: TextView


    /**
     * Runs on first display and again on every return, so a download is attempted each time, even
     * when no option has been chosen yet.
     */
    override fun onResume() {
        super.onResume()
        checkDataToGenerateReport()
    }

    /**
     * With PDF chosen, all three frames are hidden and a waiting message is shown. With ticket
     * chosen, only the ticket frame stays visible, and with share, only the share frame stays
     * visible. With no flag set, the layout is left as it is, but the download is still requested.
     */
    private fun checkDataToGenerateReport() {
        val devicesSelected = LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED
        if (PDF_OPTION) {
            messageTextView.text = getString(R.string.generando_documento_en_pdf_un_momento_por_favor)
            ticketFrameLayout.setVisibility(View.INVISIBLE)
            shareFrameLayout.setVisibility(View.INVISIBLE)
            pdfFrameLayout.setVisibility(View.INVISIBLE)
        }
        else if (TICKET_OPTION) {
            pdfFrameLayout.setVisibility(View.INVISIBLE)
            shareFrameLayout.setVisibility(View.INVISIBLE)
        }
        else if (SHARE_OPTION) {
            ticketFrameLayout.setVisibility(View.INVISIBLE)
            pdfFrameLayout.setVisibility(View.INVISIBLE)
        }

        getDataFromServer(devicesSelected)
    }

    private lateinit var ticketPrinter: TicketPrinter

    /**
     * Joins the selected serial numbers with a trailing comma, so serials A1 and B2 give "A1,B2,".
     * Termotel mode ignores this list and the report period; nothing is requested when the device
     * list is null or empty.
     */
    private fun getDataFromServer(devicesSelected: DevicesGPRSConnected) {
        if (!devicesSelected.devicesGPRSConnected.isNullOrEmpty()){
            var devices = ""
            devicesSelected.devicesGPRSConnected!!.forEach { itsSelected ->
                devices += "${itsSelected.serialNumber},"
            }
            temperatureReportDataGPRS?.let {
                if(LocalPreferences.DEVICE_TERMOTEL){
                    viewModel.getTemperaturesTermotel()
                } else {
                    viewModel.getTemperaturesDownloadSelect(devices.toString(), it, filterInterval)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_selesct_gprs_print_option)

        viewModel = ViewModelProvider(this).get(SelectGprsPrintOptionViewModel::class.java)
        // The copy count starts at one each time this screen is created.
        CurrentTempActivity.NUM_COPY_TICKET = 1
        pdfFrameLayout = findViewById(R.id.fl_pdf)
        ticketFrameLayout = findViewById(R.id.fl_ticket)
        shareFrameLayout = findViewById(R.id.fl_share)

        // All three options are cleared here so no value left by an earlier instance applies.
        PDF_OPTION = false
        SHARE_OPTION = false
        TICKET_OPTION = false


        messageTextView = findViewById(R.id.tv_message)
        backFloatingActionButton = findViewById(R.id.fab_back_print)

        val fiveMinutes = findViewById<FrameLayout>(R.id.fl_5min)
        val tenMinutes = findViewById<FrameLayout>(R.id.fl_10min)
        val fifheenMin = findViewById<FrameLayout>(R.id.fl_15min)

        intent.getParcelableExtra<TemperatureReportDataGPRS>("INTENT_KEY_DATA_TEMP_GPRS")?.let {
            log(this, "StateReportActivity.actualState = $it")
            temperatureReportDataGPRS = it
            var aliases = ""
            for (aliase in it.listaAlias) {
                aliases += aliase + ","
            }
            // The list is cleared before refilling, so it holds exactly the aliases of this
            // intent, in their original order.
            arrayAliasCargados.clear()
            if (it.listaAlias.size != 0) {
                var i = 0
                for (serialNumber in it.listaAlias) {
                    arrayAliasCargados.add(it.listaAlias[i])
                    i++
                }
            }
        }

        clNumberTicket = findViewById(R.id.clNumberTicketPrinter)
        btnPlus = findViewById(R.id.button7)
        btnMinus = findViewById(R.id.button8)
        etNumberTickets = findViewById(R.id.textView49)
        textTitlePrint = findViewById(R.id.textView48)

        // The count grows only while the current value is positive. The text must parse as an Int,
        // or toInt throws.
        btnPlus.setOnClickListener {
            if(etNumberTickets.text.toString().toInt() > 0){
                etNumberTickets.text = (
                        etNumberTickets.text.toString().toInt() + 1
                        ).toString()
            } else {
                Toast.makeText(this, resources.getString(R.string.not_number_menor), Toast.LENGTH_SHORT).show()
            }
        }

        // Keeps the count at one or more: pressing minus at 1 shows a toast instead of going to 0.
        btnMinus.setOnClickListener {
            if(etNumberTickets.text.toString().toInt() > 1){
                etNumberTickets.text = (
                        etNumberTickets.text.toString().toInt() - 1
                        ).toString()
            } else {
                Toast.makeText(this, resources.getString(R.string.not_number_menor), Toast.LENGTH_SHORT).show()
            }
        }

        // Hides the copy panel and stores the chosen count in the shared
        // CurrentTempActivity.NUM_COPY_TICKET before printing.
        findViewById<Button>(R.id.button5).setOnClickListener {
            clNumberTicket.visibility = View.GONE
            CurrentTempActivity.NUM_COPY_TICKET = etNumberTickets.text.toString().toInt()
            printTicket()
        }

        clNumberTicket.visibility = View.GONE

        // Termotel readings passed in the intent are added to the view model's
        // downloadTemperatures, and its matricula is taken from LOCATION_TERMOTEL.
        val downloadTemperatureTemotel = intent.getParcelableArrayListExtra<ReadTemperature>("INTENT_KEY_DATA_TEMP_TERMOTEL")
        downloadTemperatureTemotel?.let {
            log(this, "StateReportActivity.actualState = $it")
            it.forEach { temperature ->
                viewModel.downloadTemperatures.addReading(temperature)
            }
            viewModel.downloadTemperatures.matricula = LocalPreferences.LOCATION_TERMOTEL
        }

        val ticketPrinterCache = FakeTicketPrinterCache()
        val ticketTranslator = TicketTranslator(this)
        // ticketPrinter is lateinit, so it must be assigned here before printTicket or
        // onActivityResult can run.
        ticketPrinter = TicketPrinter(this, ticketPrinterCache, ticketTranslator)

        // Decides from the message text that TicketPrinterListener receives. After a successful
        // print, the copy panel reappears worded for another ticket. If the printer is not
        // connected, a dialog offers to search for a new printer. Any other text does nothing.
        val listener = {
            if (messageTextView.text == getString(R.string.ticket_printer)) {
                textTitlePrint.text = resources.getString(R.string.question_print_other_ticket)
                findViewById<Button>(R.id.button5).text = resources.getString(R.string.print_other_ticket)
                clNumberTicket.visibility = View.VISIBLE
            } else if (messageTextView.text == getString(R.string.not_connected_printer)) {
                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.impresora_no_detectada))
                        .setContentText(getString(R.string.impresora_no_encontrada_buscar_otra_question))
                        .setConfirmText(getString(R.string.yes))
                        .setConfirmClickListener {
                            ticketPrinter.searchNewPrinter(this)
                            it.dismissWithAnimation()
                        }
                        .setCancelButton(getString(R.string.not)) {
                            it.dismissWithAnimation()
                        }
                        .show()
            }
        }

        val ticketPrinterListener = TicketPrinterListener(messageTextView, listener)

        ticketPrinter.listener = ticketPrinterListener

        // On true, runs the action for whichever flag is set. It then puts the value back to
        // false, so the same true value is not acted on twice.
        viewModel.generandoDatos.observe(this, Observer {

            if (it) {
                if (PDF_OPTION){
                    // Cleared before generating, so a later resume downloads again without
                    // reopening the PDF.
                    PDF_OPTION = false
                    val file_uri = generatePdfReport()
                    file_uri?.let {
                        openPdf(this, it)
                    }

                    // Waits one second off the main thread, then switches to Main, because view
                    // changes must run on the UI thread.
                    GlobalScope.launch {
                        delay(1000)
                        withContext(Dispatchers.Main) {
                            ticketFrameLayout.setVisibility(View.INVISIBLE)
                            shareFrameLayout.setVisibility(View.INVISIBLE)
                            pdfFrameLayout.setVisibility(View.INVISIBLE)
                            messageTextView.setText(getString(R.string.informe_temp_download))
                        }
                    }
                } else if (TICKET_OPTION) {
                    // TICKET_OPTION is not cleared here. The copy panel is shown with the plain
                    // print label until the listener rewords it after printing.
                    ticketFrameLayout.setVisibility(View.GONE)
                    shareFrameLayout.setVisibility(View.GONE)
                    pdfFrameLayout.setVisibility(View.INVISIBLE)
                    clNumberTicket.visibility = View.VISIBLE
                    findViewById<Button>(R.id.button5).text = resources.getString(R.string.print)
                } else if(SHARE_OPTION){
                    // Cleared as PDF_OPTION is, so coming back from the share sheet does not share again.
                    SHARE_OPTION = false
                    sharePdf()
                }

                viewModel.generandoDatos.value = false
            }
        })

        // A failed download clears the chosen option and shows every option again.
        viewModel.downloadFailed.observe(this, Observer {
            if (it) {
                PDF_OPTION = false
                TICKET_OPTION = false
                SHARE_OPTION = false
                ticketFrameLayout.setVisibility(View.VISIBLE)
                shareFrameLayout.setVisibility(View.VISIBLE)
                pdfFrameLayout.setVisibility(View.VISIBLE)
                messageTextView.setText(getString(R.string.no_se_ha_podido_establecer_conexi_n_con_el_servidor_reintentalo_de_nuevo))
                viewModel.downloadFailed.value = false
            }
        })

        // Options are 5, 10 and 15 minute intervals
        CustomRadioGroup( listOf(fiveMinutes, tenMinutes, fifheenMin)) { _, index ->
            filterInterval = (index + 1)*5
        }.withActivateFirst()

        // The frame order here fixes the index values that doOperation matches: PDF is 0, ticket
        // is 1 and share is 2.
        CustomRadioGroup( listOf(pdfFrameLayout, ticketFrameLayout, shareFrameLayout)) { _, index ->
            doOperation(index)
        }


        backFloatingActionButton.setOnClickListener {
            goBack(this)
        }
    }


    /**
     * Sets exactly one flag for indices 0 to 2 before opening the selection screen; any other
     * index changes nothing.
     */
    private fun doOperation(index: Int) {
        log(this,"index = $index")
        when (index) {
            0 -> {
                PDF_OPTION = true
                TICKET_OPTION = false
                SHARE_OPTION = false
                goToActivitySelectElements()
            }
            1 -> {
                PDF_OPTION = false
                TICKET_OPTION = true
                SHARE_OPTION = false
                goToActivitySelectElements()
            }

            2 -> {
                PDF_OPTION = false
                TICKET_OPTION = false
                SHARE_OPTION = true
                goToActivitySelectElements()
            }
        }
    }

    /**
     * Returns null when no device list is saved or openPdfFile yields nothing. Otherwise it reads
     * the logo raw resource into bytes and passes it to generateReport with the target file, the
     * downloaded readings and the interval. The URI is returned as soon as generateReport returns.
     */
    private fun generatePdfReport(): Uri? {
        val devicesSelected = LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED
        if (devicesSelected != null && devicesSelected.devicesGPRSConnected!= null) {
            val filePdf = openPdfFile(this, "InformeTemperaturas${toNameFile(Date())}.pdf")
            filePdf?.let { (file_uri, file) ->

                val inputStream = application.applicationContext.resources.openRawResource(R.raw.logo_its);
                val buffer = BufferedInputStream(inputStream);
                val logouts = buffer.readBytes()
                buffer.close();

                viewModel.generateReport(
                    logouts,
                    file,
                    viewModel.downloadTemperatures,
                    filterInterval,
                    this
                )

                return file_uri
            }
        }

        return null
    }

    private fun printTicket() {
        // Every print from this screen is its readings ticket; the printer clears the flag once sent.
        TICKET_OPTION = true
        val devicesList = LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED.devicesGPRSConnected

        // The registration falls back to an empty string when there is no device or it has no
        // Registration.
        ticketPrinter.printHistorical(
            viewModel.downloadTemperatures,
            filterInterval,
            temperatureReportDataGPRS?.start,
            temperatureReportDataGPRS?.end,
            viewModel.app.deviceGprs?.Registration?:"",

            this
        )
    }

    private fun goToActivitySelectElements() {
        // Sends the connected devices from LocalPreferences.ITSCONNECTADAS, converted by
        // toParcelableObjetWirdDevices, together with the loaded aliases.
        val intent = Intent(
            this,
            SelectElementsToShowActivity::class.java
        ).putExtra(
            "INTENT_KEY_SELECTPROBES_TEMP",
            toParcelableObjetWirdDevices(LocalPreferences.ITSCONNECTADAS)
        )
            .putStringArrayListExtra("INTENT_KEY_DEVICES_LOAD", arrayAliasCargados)
        goToActivity(this, intent)
    }

    /**
     * Offers the generated PDF through a chooser as an ACTION_SEND stream of type application/pdf;
     * nothing is shown when generatePdfReport returns null.
     */
    private fun sharePdf() {
        val file_uri = generatePdfReport()
        file_uri?.let {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, file_uri)
            }
            startActivity(Intent.createChooser(sendIntent, getString(R.string.compartir_informe_de_temperatura)))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result, whatever its requestCode or resultCode, hands
        // printOnPickedPrinter a callback that runs printTicket again.
        ticketPrinter.printOnPickedPrinter { printTicket() }
    }
}
