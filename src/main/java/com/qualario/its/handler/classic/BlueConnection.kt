/*
 * Runs one RFCOMM client connection on its own thread. run creates a socket for the service UUID,
 * connects if the socket is not yet connected, then loops reading blocks and passing them to the
 * receiver until the socket reports it is no longer connected. Callers set the receiver before
 * start and end the link with closeConnection, and send may be called from another thread.
 * Failures in creating the socket or connecting report onConnectingError and close the socket, and
 * read failures report disconnection and close it.
 */
package com.qualario.its.handler.classic

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.util.Log
import java.io.IOException
import java.util.UUID

class BlueConnection(
    val device: BluetoothDevice,
    private val uuid: UUID
) :
    Thread() {
    private var socket: BluetoothSocket? = null
    /**
     * Null until setReceiver is called, and cleared by closeConnection, so callbacks made after a
     * close reach no one.
     */
    private var blueConnectionReceiver: BlueConnectionReceiver? = null

    fun setReceiver(receiver: BlueConnectionReceiver?) {
        blueConnectionReceiver = receiver
    }

    override fun run() {
        Log.d("BlueConnection", "Attempting to connect...")
        // If creation fails, socket stays null, the error has already been reported, and neither
        // the connect nor the read loop below runs.
        createSocket()

        try {
            // takeIf skips connect when the socket is already connected, and connect blocks until
            // it succeeds or throws IOException.
            socket?.takeIf { !it.isConnected }?.let {
                it.connect()
                Log.d("BlueConnection", "Connected successfully")
                blueConnectionReceiver?.onConnected(this)
            }

            // Each pass blocks in readData, and a failed read closes the socket, which ends the
            // loop.
            while (socket?.isConnected == true) {
                val data = readData()
                data?.let {
                    blueConnectionReceiver?.onReceive(
                        this,
                        it
                    )
                }
            }

            informDisconnection()
        }  catch (e: IOException) {
            handleConnectionError("IOException during connection", e)
        } catch (e: InterruptedException) {
            handleConnectionError("Thread interrupted during connection", e)
        }
    }

    fun closeConnection() {
        try {
            Log.d("BlueConnection", "Closing connection...")
            socket?.apply {
                inputStream?.close()
                outputStream?.close()
                close()
            }
            // Cleared before the finally block runs, so the informDisconnection there reaches no
            // receiver unless closing threw first.
            blueConnectionReceiver = null
        } catch (e: IOException) {
            Log.e("BlueConnection", "Error closing connection", e)
        } finally {
            informDisconnection()
        }
    }

    fun send(data: ByteArray) {
        try {
            // With no socket yet, the write is skipped silently, but the send is still logged.
            socket?.outputStream?.write(data)
            Log.d("BlueConnection", "Data sent: ${arrayToHex(data)}")
        } catch (e: IOException) {
            Log.e("BlueConnection", "Error sending data", e)
            informDisconnection()
        }
    }

    private fun createSocket() {
        socket = try {
            device.createRfcommSocketToServiceRecord(uuid).also {
                Log.d("BlueConnection", "Socket created successfully")
            }
        } catch (e: IOException) {
            handleConnectionError("Error creating socket", e)
            null
        }
    }

    private fun readData(): ByteArray? {
        return try {
            // Reads at most 1024 bytes per call, and the result is trimmed to the count read: a
            // 5-byte read yields a 5-element array.
            val buffer = ByteArray(1024)
            val bytesRead = socket?.inputStream?.read(buffer)
            bytesRead?.let { buffer.copyOf(it) }
        } catch (e: IOException) {
            Log.e("BlueConnection", "Error reading data", e)
            informDisconnection()
            closeConnection()
            null
        }
    }

    private fun informDisconnection() {
        Log.d("BlueConnection", "Disconnected")
        try {
            blueConnectionReceiver?.onDisconnected(this)
        } catch (e: Exception) {
            Log.e("BlueConnection", "Error informing disconnection", e)
        }
    }

    private fun handleConnectionError(message: String, e: Exception) {
        Log.e("BlueConnection", message, e)
        // The receiver hears onConnectingError first. closeConnection then clears it, so no
        // onDisconnected follows unless the close itself throws.
        blueConnectionReceiver?.onConnectingError(this)
        closeConnection()
    }

    // Helper function for hex conversion
    private fun arrayToHex(array: ByteArray): String {
        // Each byte becomes two uppercase hex digits, so the bytes 0x0A and 0xFF give "0AFF".
        return array.joinToString(separator = "") { "%02X".format(it) }
    }
}
