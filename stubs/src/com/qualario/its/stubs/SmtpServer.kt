// Stands in for the mail server the delivery report goes out through (SMTPModel server/port): plain SMTP, keeping each message.
package com.qualario.its.stubs

import java.io.BufferedReader
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** Asks for AUTH LOGIN/PLAIN with [user] and [password] when [user] is set; refuses every session while [refuse] is set. */
class SmtpServer(port: Int = 0, private val user: String? = null, private val password: String? = null) {
    class Mail(val from: String, val to: List<String>, val raw: String)

    private val socket = ServerSocket(port, 50, InetAddress.getByName(HOST))
    val port: Int get() = socket.localPort
    val host = HOST
    val url: String get() = "smtp://$HOST:$port"
    /**
     * Accepted messages are only kept here, in the order their DATA ends, and none is relayed or
     * delivered.
     */
    val mails = CopyOnWriteArrayList<Mail>()
    @Volatile var refuse = false

    fun start() = apply {
        thread(isDaemon = true) {
            while (!socket.isClosed) try {
                val client = socket.accept()
                thread(isDaemon = true) { runCatching { client.use(::session) } }
            } catch (e: IOException) {
            }
        }
    }

    fun stop() = socket.close()

    private fun session(client: Socket) {
        val input = client.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        val output = client.getOutputStream().writer(Charsets.ISO_8859_1)
        fun say(line: String) = output.run { write(line + "\r\n"); flush() }
        if (refuse) return say("554 $HOST refuses service")
        say("220 $HOST ESMTP")
        var authenticated = user == null
        var from: String? = null
        val to = ArrayList<String>()
        while (true) {
            val line = input.readLine() ?: return
            val argument = line.substringAfter(' ', "")
            when (line.substringBefore(' ').uppercase()) {
                "EHLO" -> say(if (user == null) "250 $HOST" else "250-$HOST\r\n250 AUTH LOGIN PLAIN")
                "HELO" -> say("250 $HOST")
                "AUTH" -> {
                    // Under the SMTP AUTH extension, a server rejects a further AUTH with 503 once
                    // a session is authenticated; here, each AUTH is checked again, and a failing
                    // one drops the session's authentication.
                    authenticated = user != null && credentials(argument, input, ::say) == user to password
                    say(if (authenticated) "235 Authenticated" else "535 Authentication failed")
                }
                "MAIL" -> if (!authenticated) say("530 Authentication required") else {
                    from = address(argument)
                    to.clear()
                    say("250 OK")
                }
                "RCPT" -> if (from == null) say("503 MAIL first") else {
                    to.add(address(argument))
                    say("250 OK")
                }
                "DATA" -> if (to.isEmpty()) say("503 RCPT first") else {
                    say("354 End data with <CR><LF>.<CR><LF>")
                    mails.add(Mail(from!!, to.toList(), data(input)))
                    from = null
                    to.clear()
                    say("250 OK")
                }
                "RSET" -> {
                    from = null
                    to.clear()
                    say("250 OK")
                }
                "NOOP" -> say("250 OK")
                "QUIT" -> return say("221 Bye")
                else -> say("502 Command not implemented")
            }
        }
    }

    /** User and password of AUTH PLAIN or LOGIN, given on the line or asked for. */
    private fun credentials(argument: String, input: BufferedReader, say: (String) -> Unit): Pair<String, String>? = runCatching {
        val parts = argument.split(' ')
        fun decode(text: String?) = String(Base64.getDecoder().decode(text!!.trim()), Charsets.UTF_8)
        when (parts[0].uppercase()) {
            "PLAIN" -> decode(parts.getOrNull(1) ?: input.also { say("334 ") }.readLine()).split('\u0000').let { it[1] to it[2] }
            "LOGIN" -> (parts.getOrNull(1)?.let(::decode) ?: decode(input.also { say("334 VXNlcm5hbWU6") }.readLine())) to
                decode(input.also { say("334 UGFzc3dvcmQ6") }.readLine())
            else -> null
        }
    }.getOrNull()

    /**
     * Takes the text between the first < and the next >, checking neither the FROM:/TO: keyword
     * nor the address, and ignoring any parameters after it.
     */
    private fun address(argument: String) = argument.substringAfter('<').substringBefore('>')

    /** The message lines up to the lone ".", with leading dots unstuffed. */
    private fun data(input: BufferedReader) = generateSequence { input.readLine() }.takeWhile { it != "." }
        .joinToString("\r\n") { if (it.startsWith("..")) it.substring(1) else it }

    private companion object {
        const val HOST = "127.0.0.1"
    }
}
