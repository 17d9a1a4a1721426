/*
 * The SMTP list is requested once, when the ViewModel is made, and kept in dataSmtp; checkCompanie
 * fills dataClient; send mails a PDF and reports progress in statusSendMail. statusSendMail moves
 * from NONE to SENDING on the calling thread, then to OK or FAIL, posted from a worker thread.
 * send needs dataSmtp to hold at least one configuration by the time the worker reads it.
 */
package com.qualario.its.ui.report

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.model.server.Clients
import com.qualario.its.model.server.SMTPModel
import com.qualario.its.repository.ClientsRepository
import com.qualario.its.repository.SmtpConfigRepository
import java.util.Properties
import javax.activation.DataHandler
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import javax.mail.util.ByteArrayDataSource
import kotlin.concurrent.thread
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Looks up the client by LocalPreferences.ID_CLIENT and mails it the report through the first SMTP
 * configuration of the server.
 */
class CompanyPrintViewModel : ViewModel(), KoinComponent {

    private val clientsRepository: ClientsRepository by inject()
    private val smtpConfigRepository: SmtpConfigRepository by inject()

    val dataSmtp = MutableLiveData<List<SMTPModel>?>()
    val dataClient = MutableLiveData<Clients>()
    val statusSendMail = MutableLiveData(StatusMail.NONE)

    init {
        smtpConfigRepository.getSMTP { dataSmtp.postValue(it.data) }
    }

    /**
     * An unknown client arrives as a client with an empty name.
     */
    fun checkCompanie() {
        clientsRepository.getClients { dataClient.postValue(it.data ?: Clients("", "", null)) }
    }

    /**
     * attachment is the Uri of the PDF as a string.
     */
    fun send(mail: String, attachment: String, subject: String, context: Context) {
        // setValue requires the main thread, so send must be called there; the worker below uses
        // postValue.
        statusSendMail.value = StatusMail.SENDING
        thread {
            try {
                // With no SMTP list yet, or an empty one, this throws and the catch posts FAIL.
                val smtp = dataSmtp.value!!.first()
                val properties = Properties()
                properties["mail.smtp.host"] = smtp.server
                properties["mail.smtp.port"] = smtp.port.toString()
                properties["mail.smtp.auth"] = "true"
                // A null ssl counts as false.
                properties["mail.smtp.ssl.enable"] = (smtp.ssl == true).toString()
                val session = Session.getInstance(properties, object : Authenticator() {
                    override fun getPasswordAuthentication() = PasswordAuthentication(smtp.user, smtp.password)
                })
                val pdf = MimeBodyPart()
                // The whole PDF is read into memory; a null stream throws here and also ends in
                // FAIL.
                val bytes = context.contentResolver.openInputStream(Uri.parse(attachment))!!.use { it.readBytes() }
                pdf.dataHandler = DataHandler(ByteArrayDataSource(bytes, "application/pdf"))
                // Example: the subject Report gives the attachment name Report.pdf.
                pdf.fileName = "$subject.pdf"
                val message = MimeMessage(session)
                message.setFrom(InternetAddress(smtp.user))
                // InternetAddress.parse accepts a comma-separated list, so mail may name several
                // recipients.
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mail))
                message.subject = subject
                // The PDF is the only part, so the message has no text body.
                message.setContent(MimeMultipart(pdf))
                Transport.send(message)
                statusSendMail.postValue(StatusMail.OK)
            } catch (e: Exception) {
                e.printStackTrace()
                statusSendMail.postValue(StatusMail.FAIL)
            }
        }
    }

    enum class StatusMail { NONE, SENDING, OK, FAIL }
}
