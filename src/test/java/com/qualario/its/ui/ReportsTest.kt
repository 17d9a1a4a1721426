package com.qualario.its.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val logo = app.resources.openRawResource(R.raw.logo_its).use { it.readBytes() }
    private val state = ActualState(Date(), 4.5, 42, "1234-ABC", "2.1", "0.0")
    private val minute = 60_000L
    private val start = Date(1_700_000_400_000L) // a whole five minutes
    private val records = arrayOf(
        TemperatureRecord(start, -18.25), TemperatureRecord(Date(start.time + 2 * minute), 7.5), TemperatureRecord(Date(start.time + 5 * minute), -17.5)
    )

    @After
    fun tearDown() = Host.stopKoin()

    private fun text(pdf: ByteArray) = PDDocument.load(pdf).use { PDFTextStripper().getText(it) }

    @Test
    fun stateReportPdfHoldsTheDevicesState() {
        val out = ByteArrayOutputStream()
        StateReportViewModel().generateReport(logo, out, state, app)
        val text = text(out.toByteArray())
        assertTrue(text, text.contains(app.getString(R.string.txt_status_report)))
        assertTrue(text, text.contains("00042") && text.contains("1234-ABC"))
    }

    @Test
    fun historicReportPdfKeepsOnlyTheRecordsOnItsInterval() {
        val out = ByteArrayOutputStream()
        HistoricReportViewModel().generateReport(logo, out, TemperatureReportData(start, Date(start.time + 5 * minute), state, records), 5, app)
        val text = text(out.toByteArray())
        assertTrue(text, text.contains("-18,25") || text.contains("-18.25"))
        assertTrue(text, text.contains("-17,50") || text.contains("-17.50"))
        assertFalse(text, text.contains("07,50") || text.contains("07.50"))
    }

    @Test
    fun ticketHoldsTheRecordsOnceForEachCopyAsked() {
        CurrentTempActivity.NUM_COPY_TICKET = 2
        val ticket = TicketReport(TicketTranslator(app), start, Date(start.time + 5 * minute), state, records, true).raw
        assertTrue(ticket, ticket.contains("1234-ABC"))
        assertEquals(ticket, 2, Regex("T.Med: +-17[.,]88").findAll(ticket).count())
        assertFalse(ticket, ticket.contains("07.50"))
    }

    @Test
    fun ticketIsPrintedOnAPrinterFoundByItsName() {
        val radio = StandInRadio(app)
        val printer = radio.pair("00:11:22:33:44:55", "SOL-58 2", ItsProbe(1, byteArrayOf(0)).apply { silent = true })
        val cache = FakeTicketPrinterCache()
        CurrentTempActivity.NUM_COPY_TICKET = 1
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        TicketPrinter(activity, cache, TicketTranslator(app)).print(start, Date(start.time + 5 * minute), state, records, 5, true, activity)
        radio.discovered(printer)
        val sent = { synchronized(radio.classicWrites) { radio.classicWrites.joinToString("") { String(it, Charsets.UTF_8) } } }
        assertTrue(sent(), radio.await { sent().contains("T.Med") })
        assertTrue(sent().contains("1234-ABC"))
        assertEquals("00:11:22:33:44:55", cache.lastConnectedMac)
    }

    private fun mailScreen(smtp: SmtpServer, client: String): CompanyPrint {
        LocalPreferences(app).token = "T0KEN"
        Host.rest.token = "T0KEN"
        Host.rest.put("smtpconfigs", """[{"server":"${smtp.host}","port":${smtp.port},"ssl":false,"user":"its@example.com","password":"pw"}]""")
        Host.rest.put("clients", """[{"id":"7","name":"Frio Norte","mail":"frio@example.com"}]""")
        val pdf = File(app.filesDir, "ticket.pdf").apply { writeBytes("%PDF-1.4 delivery".toByteArray()) }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val intent = Intent(app, CompanyPrint::class.java).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf).toString())
        val screen = Robolectric.buildActivity(CompanyPrint::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.editTextTextPersonName).setText(client)
        screen.findViewById<android.view.View>(R.id.btnCheckCompanie).performClick()
        return screen
    }

    @Test
    fun deliveryReportIsMailedToTheClientWithItsPdf() {
        val smtp = SmtpServer(user = "its@example.com", password = "pw").start()
        val screen = mailScreen(smtp, "7")
        val name = screen.findViewById<TextView>(R.id.tvCompanieName)
        assertTrue(Host.waitFor { name.text == "Frio Norte" })
        screen.findViewById<android.view.View>(R.id.fl_sendMail).performClick()
        assertTrue(Host.waitFor { smtp.mails.isNotEmpty() })
        val mail = smtp.mails.first()
        assertEquals(listOf("frio@example.com"), mail.to)
        val message = MimeMessage(Session.getInstance(Properties()), mail.raw.byteInputStream(Charsets.ISO_8859_1))
        val pdf = (message.content as MimeMultipart).getBodyPart(0)
        assertTrue(pdf.isMimeType("application/pdf"))
        assertEquals("%PDF-1.4 delivery", pdf.inputStream.readBytes().toString(Charsets.US_ASCII))
        smtp.stop()
    }

    @Test
    fun unknownClientAndSmtpRefusalAreShown() {
        val smtp = SmtpServer().start().apply { refuse = true }
        val screen = mailScreen(smtp, "99")
        val check = screen.findViewById<TextView>(R.id.textView15)
        assertTrue(Host.waitFor { check.text == app.getString(R.string.not_found_client) + " 99" })
        screen.findViewById<EditText>(R.id.editTextTextPersonName).setText("7")
        screen.findViewById<android.view.View>(R.id.btnCheckCompanie).performClick()
        assertTrue(Host.waitFor { screen.findViewById<TextView>(R.id.tvCompanieName).text == "Frio Norte" })
        screen.findViewById<android.view.View>(R.id.fl_sendMail).performClick()
        val info = screen.findViewById<TextView>(R.id.tv_InfoMail)
        assertTrue(Host.waitFor { info.text == app.getString(R.string.send_bad) })
        assertTrue(smtp.mails.isEmpty())
        smtp.stop()
    }
}
