// Stand-in for the unserved com.hypertrack:hyperlog library: only the members this app calls.
package com.hypertrack.hyperlog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.hypertrack.hyperlog.error.HLErrorResponse
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.zip.GZIPOutputStream

/** Keeps log lines in a file of the app's files dir and posts them to the URL it is given. */
object HyperLog {
    private var file: File? = null
    private var level = Log.VERBOSE
    private var url: String? = null

    @JvmStatic fun initialize(context: Context) {
        file = File(context.filesDir, "hyperlog.txt")
    }

    @JvmStatic fun setLogLevel(level: Int) { this.level = level }

    @JvmStatic fun setURL(url: String) { this.url = url }

    @JvmStatic fun d(tag: String, message: String) = log(Log.DEBUG, tag, message)
    @JvmStatic fun i(tag: String, message: String) = log(Log.INFO, tag, message)
    @JvmStatic fun w(tag: String, message: String) = log(Log.WARN, tag, message)
    @JvmStatic fun e(tag: String, message: String) = log(Log.ERROR, tag, message)
    @JvmStatic fun e(tag: String, message: String, tr: Throwable) =
        log(Log.ERROR, tag, message + '\n' + Log.getStackTraceString(tr))

    private fun log(priority: Int, tag: String, message: String) {
        if (priority < level) return
        Log.println(priority, tag, message)
        // Lines are appended to a plain text file, whereas the library keeps them in an SQLite
        // database.
        synchronized(this) { file?.appendText("${Date()} $tag: $message\n") }
    }

    /** Posts the stored lines (gzipped if [compress]) on a worker thread; the sent ones are dropped once the server accepts them. */
    @JvmStatic fun pushLogs(context: Context, compress: Boolean, callback: HLCallback) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val logs = synchronized(this) { file?.takeIf { it.exists() }?.readBytes() } ?: ByteArray(0)
                val connection = URL(url ?: throw IllegalStateException("No URL set")).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "text/plain")
                if (compress) connection.setRequestProperty("Content-Encoding", "gzip")
                connection.outputStream.use { out -> if (compress) GZIPOutputStream(out).use { it.write(logs) } else out.write(logs) }
                val code = connection.responseCode
                if (code in 200..299) {
                    synchronized(this) { file?.takeIf { it.exists() }?.run { writeBytes(readBytes().let { it.copyOfRange(logs.size, it.size) }) } }
                    main.post { callback.onSuccess(code) }
                } else {
                    main.post { callback.onError(HLErrorResponse(connection.responseMessage ?: "HTTP $code")) }
                }
            } catch (e: Exception) {
                main.post { callback.onError(HLErrorResponse(e.toString())) }
            }
        }.start()
    }
}
