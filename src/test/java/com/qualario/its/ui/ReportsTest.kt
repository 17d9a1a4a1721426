/*
 * Checks each report output the app produces. These are PDFs from the state and historic view
 * models and from the report screens' Downloads rows, ticket text built by TicketReport and sent
 * through StandInRadio, and a PDF mailed to a client through an SmtpServer. Screen tests build
 * activities with Robolectric, tap them through Host, and follow each started intent to the next
 * screen, pausing and resuming a screen to bring it back after a pick. Vehicle data comes from
 * Host.rest, and PDF bytes are caught from the shadow content resolver and read back with PDFBox.
 * Static LocalPreferences lists and Koin are reset after each test.
 */
package com.qualario.its.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.model.CurrentTempRecord
import com.qualario.its.model.DevicesGPRSConnected
import com.qualario.its.model.IncidenceRecord
import com.qualario.its.model.IncidenceReportData
import com.qualario.its.model.IncidenceType
import com.qualario.its.model.TempCurrentState
import com.qualario.its.model.TemperatureReportDataGPRS
import com.qualario.its.model.termotel.TemperatureReading
import com.qualario.its.model.termotel.TemperaturesDownload
import com.qualario.its.model.termotel.Vehicle
import com.qualario.its.ui.main.ui.bases.state.selectToPrint.SelectElementsPrintActivity
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.selectToShowHistoric.SelectElementsToShowActivity
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.print.SelectGprsPrintOptionActivity
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.print.SelectGprsPrintOptionViewModel
import com.qualario.its.ui.report.IncidencesReportActivity
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import java.util.LinkedList
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.ViewGroup
import android.widget.ListView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.ui.report.DeviceList
import com.qualario.its.ui.report.HistoricReportActivity
import com.qualario.its.ui.report.StateReportActivity
import java.util.UUID
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import android.widget.TextView
import com.qualario.its.App
import com.qualario.its.Host
import com.qualario.its.R
import com.qualario.its.model.ActualState
import com.qualario.its.model.TemperatureRecord
import com.qualario.its.model.TemperatureReportData
import com.qualario.its.handler.StandInRadio
import com.qualario.its.print.FakeTicketPrinterCache
import com.qualario.its.print.TicketPrinter
import com.qualario.its.print.TicketReport
import com.qualario.its.stubs.devices.ItsProbe
import com.qualario.its.print.TicketTranslator
import com.qualario.its.stubs.SmtpServer
import com.qualario.its.ui.report.CompanyPrint
import com.qualario.its.ui.report.CurrentTempActivity
import com.qualario.its.ui.report.HistoricReportViewModel
import com.qualario.its.ui.report.StateReportViewModel
import com.qualario.its.utils.LocalPreferences
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Properties
import javax.mail.Session
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.android.controller.ActivityController
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * The logo is read once from the raw resource and handed to each PDF generator.
     */
    private val logo = app.resources.openRawResource(R.raw.logo_its).use { it.readBytes() }
    /**
     * Its 42 appears in the PDFs zero-padded as 00042, and 1234-ABC appears as given.
     */
    private val state = ActualState(Date(), 4.5, 42, "1234-ABC", "2.1", "0.0")
    private val minute = 60_000L
    /**
     * 1,700,000,400,000 ms is 5,666,668 × 300,000, so the start lies exactly on a five-minute
     * boundary.
     */
    private val start = Date(1_700_000_400_000L) // a whole five minutes
    /**
     * Readings at 0, 2 and 5 minutes. On a five-minute grid the 7.5 at minute 2 falls between
     * points, and several tests check that it is left out.
     */
    private val records = arrayOf(
        TemperatureRecord(start, -18.25), TemperatureRecord(Date(start.time + 2 * minute), 7.5), TemperatureRecord(Date(start.time + 5 * minute), -17.5)
    )

    @After
    fun tearDown() {
        // These companion lists are static and are filled by the vehicle tests, so they are
        // emptied to keep the tests independent.
        LocalPreferences.ITSCONNECTADAS = arrayListOf()
        LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED = DevicesGPRSConnected(arrayListOf())
        Host.stopKoin()
    }

    /** The PDFs the screens write to Downloads: MediaStore's first two rows of each screen's resolver. */
    private fun downloads() = mutableListOf<ByteArrayOutputStream>().also { pdfs ->
        for (row in listOf(stored, Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/2")))
            // Each time a screen opens an output stream on row 1 or row 2, a fresh buffer is
            // created and appended. The list's size therefore counts the PDFs written, in the
            // order they were written.
            shadowOf(app.contentResolver).registerOutputStreamSupplier(row) { ByteArrayOutputStream().also { pdfs.add(it) } }
    }
    /**
     * The Uri the shadow resolver gives the first Downloads insert; the view and share intents are
     * expected to carry it.
     */
    private val stored = Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1")

    /**
     * Extracts the PDF's plain text so the assertions can search it.
     */
    private fun text(pdf: ByteArray) = PDDocument.load(pdf).use { PDFTextStripper().getText(it) }

    @Test
    fun stateReportPdfHoldsTheDevicesState() {
        val out = ByteArrayOutputStream()
        // Writes the report straight into memory, with no screen involved.
        StateReportViewModel().generateReport(logo, out, state, app)
        val text = text(out.toByteArray())
        assertTrue(text, text.contains(app.getString(R.string.txt_status_report)))
        assertTrue(text, text.contains("00042") && text.contains("1234-ABC"))
    }

    @Test
    fun historicReportPdfKeepsOnlyTheRecordsOnItsInterval() {
        val out = ByteArrayOutputStream()
        // With an interval of 5 over a five-minute span, only the records at minutes 0 and 5 are
        // kept.
        HistoricReportViewModel().generateReport(logo, out, TemperatureReportData(start, Date(start.time + 5 * minute), state, records), 5, app)
        val text = text(out.toByteArray())
        // Either decimal separator is accepted because the locale decides which one is printed.
        assertTrue(text, text.contains("-18,25") || text.contains("-18.25"))
        assertTrue(text, text.contains("-17,50") || text.contains("-17.50"))
        assertFalse(text, text.contains("07,50") || text.contains("07.50"))
    }

    @Test
    fun ticketHoldsTheRecordsOnceForEachCopyAsked() {
        CurrentTempActivity.NUM_COPY_TICKET = 2
        val ticket = TicketReport(TicketTranslator(app), start, Date(start.time + 5 * minute), state, records, true).raw
        assertTrue(ticket, ticket.contains("1234-ABC"))
        // The average of the two kept readings is (−18.25 + −17.5) / 2 = −17.875, printed as
        // −17.88 once in each of the two copies.
        assertEquals(ticket, 2, Regex("T.Med: +-17[.,]88").findAll(ticket).count())
        assertFalse(ticket, ticket.contains("07.50"))
        // The second copy stands apart: three blank lines after the two that close the first.
        assertTrue(ticket, ticket.contains("-" + "\r\n".repeat(6)))
    }

    @Test
    fun ticketIsPrintedOnAPrinterFoundByItsName() {
        val radio = StandInRadio(app)
        // Paired under SOL-58 2, the name the print call looks up.
        val printer = radio.pair("00:11:22:33:44:55", "SOL-58 2", ItsProbe(1, byteArrayOf(0)).apply { silent = true })
        val cache = FakeTicketPrinterCache()
        CurrentTempActivity.NUM_COPY_TICKET = 1
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Printing starts before the radio reports the device, so the printer has to be found
        // through discovery.
        TicketPrinter(activity, cache, TicketTranslator(app)).print(start, Date(start.time + 5 * minute), state, records, 5, true, activity)
        radio.discovered(printer)
        // A function reference, so each call reads all the text written so far.
        val sent = radio::classicText
        assertTrue(sent(), radio.await { sent().contains("T.Med") })
        assertTrue(sent().contains("1234-ABC"))
        // The cache ends up holding the address of the printer that was used.
        assertEquals("00:11:22:33:44:55", cache.lastConnectedMac)
    }

    /**
     * Puts on Host.rest an SMTP config pointing at the local server and one client with id 7. It
     * then writes a short file as the ticket PDF, opens the mail screen on that file and looks up
     * the given client id.
     */
    private fun mailScreen(smtp: SmtpServer, client: String): CompanyPrint {
        // The app and Host.rest get the same token, so the app's requests carry the token the rest
        // host expects.
        LocalPreferences(app).token = "T0KEN"
        Host.rest.token = "T0KEN"
        Host.rest.put("smtpconfigs", """[{"server":"${smtp.host}","port":${smtp.port},"ssl":false,"user":"its@example.com","password":"pw"}]""")
        Host.rest.put("clients", """[{"id":"7","name":"Frio Norte","mail":"frio@example.com"}]""")
        val pdf = File(app.filesDir, "ticket.pdf").apply { writeBytes("%PDF-1.4 delivery".toByteArray()) }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The file Uri is passed as a string extra.
        val intent = Intent(app, CompanyPrint::class.java).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf).toString())
        val screen = Robolectric.buildActivity(CompanyPrint::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.editTextTextPersonName).setText(client)
        Host.tap(screen.findViewById(R.id.btnCheckCompanie))
        return screen
    }

    @Test
    fun deliveryReportIsMailedToTheClientWithItsPdf() {
        val smtp = SmtpServer(user = "its@example.com", password = "pw").start()
        val screen = mailScreen(smtp, "7")
        val name = screen.findViewById<TextView>(R.id.tvCompanieName)
        assertTrue(Host.waitFor { name.text == "Frio Norte" })
        val shown = Host.screenshot(screen, "company_print")
        // Host.screenshot returns the texts on screen: the client's name and address are shown,
        // and the ticket button label is not.
        assertTrue(shown.containsAll(listOf("Frio Norte", "frio@example.com")) && app.getString(R.string.btn_ticket) !in shown)
        Host.tap(screen.findViewById(R.id.fl_sendMail))
        assertTrue(Host.waitFor { smtp.mails.isNotEmpty() })
        val mail = smtp.mails.first()
        assertEquals(listOf("frio@example.com"), mail.to)
        // ISO-8859-1 turns each character of the raw mail back into exactly one byte, so the MIME
        // parser sees the bytes as they were sent.
        val message = MimeMessage(Session.getInstance(Properties()), mail.raw.byteInputStream(Charsets.ISO_8859_1))
        val pdf = (message.content as MimeMultipart).getBodyPart(0)
        assertTrue(pdf.isMimeType("application/pdf"))
        // The attachment holds the file's bytes unchanged.
        assertEquals("%PDF-1.4 delivery", pdf.inputStream.readBytes().toString(Charsets.US_ASCII))
        smtp.stop()
    }

    @Test
    fun unknownClientAndSmtpRefusalAreShown() {
        // With refuse set, the server rejects the mail and stores nothing.
        val smtp = SmtpServer().start().apply { refuse = true }
        val screen = mailScreen(smtp, "99")
        val check = screen.findViewById<TextView>(R.id.textView15)
        // An unknown id shows the not-found text followed by a space and the id.
        assertTrue(Host.waitFor { check.text == app.getString(R.string.not_found_client) + " 99" })
        Host.screenshot(screen, "company_print_unknown")
        // Retrying with a known id on the same screen finds the client, so the send can be
        // attempted.
        screen.findViewById<EditText>(R.id.editTextTextPersonName).setText("7")
        Host.tap(screen.findViewById(R.id.btnCheckCompanie))
        assertTrue(Host.waitFor { screen.findViewById<TextView>(R.id.tvCompanieName).text == "Frio Norte" })
        Host.tap(screen.findViewById(R.id.fl_sendMail))
        val info = screen.findViewById<TextView>(R.id.tv_InfoMail)
        // The refusal shows the send_bad text, and no mail reaches the server.
        assertTrue(Host.waitFor { info.text == app.getString(R.string.send_bad) })
        assertTrue(smtp.mails.isEmpty())
        smtp.stop()
    }

    @Test
    fun incidencesScreenStoresItsPdfInDownloadsAndOpensIt() {
        val pdfs = downloads()
        // The incident carries two byte arrays, printed as the current location first and then the
        // previous one.
        val moved = IncidenceRecord(start, IncidenceType.CONFIG_LOCATION, arrayOf("Camara 2".toByteArray(), "Camara 1".toByteArray()))
        val intent = Intent(app, IncidencesReportActivity::class.java)
            .putExtra("INTENT_KEY_INCIDENCEREPORT_DATA", IncidenceReportData(start, Date(start.time + 5 * minute), state, arrayOf(moved)))
        val screen = Robolectric.buildActivity(IncidencesReportActivity::class.java, intent).setup().get()
        Host.screenshot(screen, "incidences_report")
        Host.tap(screen.findViewById(R.id.fl_pdf))
        Host.screenshot(screen, "incidences_report_pdf")
        // Exactly one row is inserted into Downloads, and its name starts with InformeIncidencias.
        val row = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, row.uri)
        assertTrue(row.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("InformeIncidencias"))
        // The screen then opens the stored PDF with a view intent of PDF type.
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(stored, open.data)
        assertEquals("application/pdf", open.type)
        val text = text(pdfs.single().toByteArray())
        assertTrue(text, text.contains("Actual: Camara 2 / Anterior: Camara 1") && text.contains("00042"))
    }

    @Test
    fun tickedProbesOfTheBaseAreSharedAsAPdf() {
        val pdfs = downloads()
        val probes = listOf(
            CurrentTempRecord(101, DevicesTypeHex.TYPE_WIRELESS_PROBE, instantTemp = 3.25, statusDevice = null, location = "Puerta", alias = 1),
            CurrentTempRecord(102, DevicesTypeHex.TYPE_ST0, instantTemp = -5.0, statusDevice = null, location = "Fondo", alias = 2))
        // A base state with two probes. Only the first row will be ticked, so Fondo must not reach
        // the PDF.
        val base = Intent().putExtra("INTENT_KEY_STATEREPORT_TEMP", TempCurrentState(start, 4321, probes, "1234-ABC"))
        val pick = Robolectric.buildActivity(SelectElementsPrintActivity::class.java, base).setup().get()
        Host.tap(pick.findViewById<RecyclerView>(R.id.rvProbes).getChildAt(0))
        Host.screenshot(pick, "select_elements_print")
        Host.tap(pick.findViewById(R.id.btnSelectProbes))
        // The intent started by the pick screen opens the current-temperature screen with the
        // ticked probes.
        val screen = Robolectric.buildActivity(CurrentTempActivity::class.java, shadowOf(pick).nextStartedActivity).setup().get()
        Host.screenshot(screen, "current_temp")
        Host.tap(screen.findViewById(R.id.fl_share))
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a send intent whose stream is the stored Downloads row.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(stored, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        val text = text(pdfs.single().toByteArray())
        assertTrue(text, text.contains("Puerta") && text.contains("4321") && text.contains("1234-ABC") && !text.contains("Fondo"))
    }

    /** The vehicle 1234ABC picked, on the server (signed in) with [readings] downloaded at the start and [later] five minutes on. */
    private fun truckOnTheServer(vararg readings: TemperatureReading, later: List<TemperatureReading> = listOf()) {
        LocalPreferences(app).token = "T0KEN"
        Host.rest.token = "T0KEN"
        // Vehicle id 7 is the key under which its temperature downloads are put below.
        val truck = Vehicle(7, "1234ABC", 1, 55, "00:11:22:33:44:55")
        app.deviceGprs = truck
        LocalPreferences.DEVICE_TERMOTEL = false
        Host.rest.put("vehicles", listOf(truck))
        // Two downloads: the given readings at the start and later five minutes on, matching the
        // span of the reports.
        Host.rest.put("temperaturesdownloads", mapOf("7" to listOf(TemperaturesDownload(start, readings.toList()), TemperaturesDownload(Date(start.time + 5 * minute), later))))
    }

    /** The vehicle's print options on [given] of its two wired probes, 101 and 102, over the first five minutes. */
    private fun vehiclePrintOptions(vararg given: String): ActivityController<SelectGprsPrintOptionActivity> {
        // Both serials go into the static list that tearDown empties again.
        LocalPreferences.ITSCONNECTADAS = arrayListOf(101, 102).mapTo(ArrayList()) { serial -> WiredDevices().apply { serialNumber = serial; wired = true } }
        // The serials in given start out ticked on the pick screen; the other probe has to be
        // tapped to be added.
        val data = TemperatureReportDataGPRS(start, Date(start.time + 5 * minute), LinkedList(given.toList()))
        return Robolectric.buildActivity(SelectGprsPrintOptionActivity::class.java, Intent().putExtra("INTENT_KEY_DATA_TEMP_GPRS", data)).setup()
    }

    @Test
    fun vehicleHistoryPdfHoldsThePickedProbesFromTheServer() {
        val pdfs = downloads()
        truckOnTheServer(TemperatureReading("1", -18.5, -18.5, 1, 101), TemperatureReading("2", 3.5, 3.5, 1, 102))
        val screen = vehiclePrintOptions("101")
        Host.screenshot(screen.get(), "gprs_print_option")
        // The PDF button first opens the probe pick screen.
        Host.tap(screen.get().findViewById(R.id.fl_pdf))
        val pick = Robolectric.buildActivity(SelectElementsToShowActivity::class.java, shadowOf(screen.get()).nextStartedActivity).setup().get()
        Host.screenshot(pick, "select_elements_to_show")
        Host.tap(pick.findViewById(R.id.btnSelectProbes))
        // Pausing and resuming brings the options screen back to the foreground, as when the pick
        // screen closes, so it carries on with the pick.
        screen.pause().resume()
        // The PDF is only written once the server data has arrived, so the test polls for it.
        assertTrue(Host.waitFor { pdfs.isNotEmpty() })
        val text = text(pdfs.single().toByteArray())
        // Only probe 101 was picked, so 102 does not appear.
        assertTrue(text, text.contains("-18.5") && text.contains("1234ABC") && !text.contains("102"))
    }

    @Test
    fun vehicleHistoryTheServerRefusesGivesTheOptionsBack() {
        truckOnTheServer(TemperatureReading("1", -18.5, -18.5, 1, 101))
        // Replaces the vehicle list with an empty one, so the server has no vehicle to return.
        Host.rest.put("vehicles", listOf<Any>())
        val screen = vehiclePrintOptions("101")
        Host.tap(screen.get().findViewById(R.id.fl_pdf))
        val pick = Robolectric.buildActivity(SelectElementsToShowActivity::class.java, shadowOf(screen.get()).nextStartedActivity).setup().get()
        Host.tap(pick.findViewById(R.id.btnSelectProbes))
        screen.pause().resume()
        val refused = screen.get().getString(R.string.no_se_ha_podido_establecer_conexi_n_con_el_servidor_reintentalo_de_nuevo)
        // The error text appears in the view tree, and all three action buttons are shown again.
        assertTrue(Host.waitFor { refused in Host.texts(screen.get().window.decorView) })
        assertTrue(listOf(R.id.fl_pdf, R.id.fl_ticket, R.id.fl_share).all { screen.get().findViewById<View>(it).isShown })
        Host.screenshot(screen.get(), "gprs-print-refused")
    }

    @Test
    fun vehicleHistorySharedAgainHoldsOnlyTheProbesOfTheNewPick() {
        val pdfs = downloads()
        truckOnTheServer(TemperatureReading("1", -18.5, -18.5, 1, 101), TemperatureReading("2", 3.5, 3.5, 1, 102))
        val screen = vehiclePrintOptions("101")
        // Shared with 102 ticked too, then with 101 alone: the screen fetches anew for each pick.
        for ((ticked, shared) in listOf(listOf(1) to 1, listOf<Int>() to 2)) {
            Host.tap(screen.get().findViewById(R.id.fl_share))
            val pick = Robolectric.buildActivity(SelectElementsToShowActivity::class.java, shadowOf(screen.get()).nextStartedActivity).setup().get()
            ticked.forEach { Host.tap(pick.findViewById<RecyclerView>(R.id.rvProbes).getChildAt(it)) }
            Host.tap(pick.findViewById(R.id.btnSelectProbes))
            screen.pause().resume()
            assertTrue(Host.waitFor { pdfs.size == shared })
            // Each PDF written ends in a share chooser.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen.get()).nextStartedActivity.action)
        }
        // Back from the share sheet the data comes in again: no second share.
        ViewModelProvider(screen.get()).get(SelectGprsPrintOptionViewModel::class.java).generandoDatos.value = true
        // Setting the flag again starts no new activity.
        assertNull(shadowOf(screen.get()).nextStartedActivity)
        // The two PDFs in write order: both probes, then 101 alone.
        val (both, one) = pdfs.map { text(it.toByteArray()) }
        assertTrue(both, both.contains("102"))
        assertTrue(one, one.contains("-18.5") && !one.contains("102"))
    }

    @Test
    fun noPrinterFoundOpensThePrinterListAndThePickedOnePrintsOnEachTicketScreen() {
        val radio = StandInRadio(app)
        val sent = radio::classicText
        /** [print] finds no printer by its name; the one picked in the list then offered prints the ticket: [mark] [copies] times. */
        fun pickedPrinterPrints(screen: Activity, mac: String, mark: String, copies: Int, print: () -> Unit) {
            val printer = radio.pair(mac, "Taller", ItsProbe(1, byteArrayOf(0)).apply { silent = true })
            // Earlier writes are cleared under the radio's lock, so the copy count covers only
            // this print.
            synchronized(radio.classicWrites) { radio.classicWrites.clear() }
            print()
            radio.discovered(printer)
            // The discovery-finished broadcast is handled when the main looper idles, which brings
            // up the dialog confirmed next.
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
            shadowOf(Looper.getMainLooper()).idle()
            Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
            val list = shadowOf(screen).nextStartedActivityForResult
            assertEquals(8960, list.requestCode)
            val picker = Robolectric.buildActivity(DeviceList::class.java, list.intent).setup().get()
            // The printer is reported again so the list screen has it to show.
            radio.discovered(printer)
            shadowOf(Looper.getMainLooper()).idle()
            val printers = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
            printers.performItemClick(null, 0, 0)
            assertTrue(picker.isFinishing)
            // Picking the row finishes the list and leaves the chosen address as DeviceList's
            // socket value.
            assertEquals(mac, DeviceList.getSocket())
            // Returns RESULT_OK to the report screen, as the closing list would.
            shadowOf(screen).receiveResult(list.intent, Activity.RESULT_OK, null)
            // Waits until mark appears in the sent text once for each copy.
            assertTrue(sent(), radio.await { Regex(mark).findAll(sent()).count() == copies })
        }

        // The ITS state ticket, two copies.
        val stateScreen = Robolectric.buildActivity(StateReportActivity::class.java,
            Intent(app, StateReportActivity::class.java).putExtra("INTENT_KEY_STATEREPORT_ACTUALSTATE", state)).setup().get()
        // Each tap on button7 adds a copy to the default one, so two copies are expected; the
        // history ticket below does without it and expects one.
        pickedPrinterPrints(stateScreen, "00:11:22:33:44:66", "1234-ABC", 2) {
            Host.tap(stateScreen.findViewById(R.id.fl_ticket))
            Host.tap(stateScreen.findViewById(R.id.button7))
            Host.tap(stateScreen.findViewById(R.id.button5))
        }

        // The ITS history ticket.
        val history = Robolectric.buildActivity(HistoricReportActivity::class.java, Intent(app, HistoricReportActivity::class.java)
            .putExtra("INTENT_KEY_HISTORICREPORT_DATA", TemperatureReportData(start, Date(start.time + 5 * minute), state, records))).setup().get()
        pickedPrinterPrints(history, "00:11:22:33:44:67", "1234-ABC", 1) {
            Host.tap(history.findViewById(R.id.fl_ticket))
            Host.tap(history.findViewById(R.id.button5))
        }

        // The vehicle history ticket, of the probes picked, from the server: 101 has no reading five minutes on.
        truckOnTheServer(TemperatureReading("1", -18.0, -18.0, 1, 101), TemperatureReading("2", 3.5, 3.5, 1, 102),
            later = listOf(TemperatureReading("2", 3.0, 3.0, 1, 102)))
        // Both probes are given, and only 102 has a reading in the later download.
        val vehicle = vehiclePrintOptions("101", "102")
        pickedPrinterPrints(vehicle.get(), "00:11:22:33:44:68", "1234ABC", 2) {
            Host.tap(vehicle.get().findViewById(R.id.fl_ticket))
            val pick = Robolectric.buildActivity(SelectElementsToShowActivity::class.java, shadowOf(vehicle.get()).nextStartedActivity).setup().get()
            Host.tap(pick.findViewById(R.id.btnSelectProbes))
            vehicle.pause().resume()
            // The copies panel appears once the server data is in.
            assertTrue(Host.waitFor { vehicle.get().findViewById<View>(R.id.clNumberTicketPrinter).isShown })
            Host.tap(vehicle.get().findViewById(R.id.button7))
            Host.tap(vehicle.get().findViewById(R.id.button5))
        }
        // Printed, the screen offers another ticket: 3 copies more of the same readings on the same printer.
        val another = vehicle.get().findViewById<Button>(R.id.button5)
        // Each ticket's link closes 6 s after it is sent, one ticket after another.
        assertTrue(Host.waitFor(30) { another.isShown && another.text == app.getString(R.string.print_other_ticket) })
        Host.screenshot(vehicle.get(), "gprs-print-another")
        Host.tap(vehicle.get().findViewById(R.id.button7))
        Host.tap(another)
        // The copy count carries over: two copies earlier plus three now, after one more tap on
        // button7, gives 5 plates in all.
        assertTrue(sent(), radio.await { Regex("1234ABC").findAll(sent()).count() == 5 })
        // Each of the 5 copies is dated the day its readings start, not the day it is printed.
        assertEquals(List(5) { SimpleDateFormat("dd/MM/yyyy").format(start) }, Regex(" (\\d\\d/\\d\\d/\\d{4})\r\n").findAll(sent()).map { it.groupValues[1] }.toList())
        // Its summary counts only the readings 101 has.
        assertTrue(sent(), Regex("T.Max: +-18[.,]00 +03[.,]50 ").containsMatchIn(sent()) && Regex("T.Min: +-18[.,]00 ").containsMatchIn(sent()))
    }

    @Test
    fun aPrinterThatDropsTheLinkIsTriedAgainThenReported() {
        val radio = StandInRadio(app)
        // A device named like the printer that is looked up, but never paired through the radio.
        val printer = radio.adapter.getRemoteDevice("00:11:22:33:44:77").also { shadowOf(it).setName("SOL-58 2") }
        // A socket on the device is created and closed before printing, so the print finds the
        // link already gone.
        printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close()
        val intent = Intent(app, HistoricReportActivity::class.java)
            .putExtra("INTENT_KEY_HISTORICREPORT_DATA", TemperatureReportData(start, Date(start.time + 5 * minute), state, records))
        val screen = Robolectric.buildActivity(HistoricReportActivity::class.java, intent).setup().get()
        Host.tap(screen.findViewById(R.id.fl_ticket))
        Host.screenshot(screen, "historic_report_copies")
        Host.tap(screen.findViewById(R.id.button5))
        val message = screen.findViewById<TextView>(R.id.tv_message)
        // Discovery is reported again on each poll until the screen shows its dialog, which covers
        // the retries before it gives up.
        assertTrue(radio.await { radio.discovered(printer); ShadowDialog.getLatestDialog() != null })
        // The screen reports the failed connection both in its message and in the dialog's title.
        assertEquals(app.getString(R.string.not_connected_printer), message.text.toString())
        assertEquals(app.getString(R.string.impresora_no_detectada), (ShadowDialog.getLatestDialog() as SweetAlertDialog).titleText)
    }

    @Test
    fun historicScreenWritesItsPdfOnTheIntervalPicked() {
        val pdfs = downloads()
        val intent = Intent(app, HistoricReportActivity::class.java)
            .putExtra("INTENT_KEY_HISTORICREPORT_DATA", TemperatureReportData(start, Date(start.time + 5 * minute), state, records))
        val screen = Robolectric.buildActivity(HistoricReportActivity::class.java, intent).setup().get()
        Host.screenshot(screen, "historic_report")
        // With the ten-minute interval over a five-minute span, only the start reading fits, so
        // the −17.50 at minute 5 is left out.
        Host.tap(screen.findViewById(R.id.fl_10min))
        Host.tap(screen.findViewById(R.id.fl_pdf))
        // The written PDF is opened from its Downloads row.
        assertEquals(stored, shadowOf(screen).nextStartedActivity.data)
        val text = text(pdfs.single().toByteArray())
        assertTrue(text, text.contains("-18,25") || text.contains("-18.25"))
        assertFalse(text, text.contains("-17,50") || text.contains("-17.50"))
    }
}
