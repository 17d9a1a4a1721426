/*
 * Adapts a classic Bluetooth serial link, driven through BlueManager callbacks, to the Rx-based
 * IBLEHandler contract. scan and stopScan register and unregister the manager and forward matching
 * devices to scanPublisher. connect hands incoming bytes to the caller's subject and reports link
 * results on connectionPublisher. Outgoing bytes go through send into a queue. A background loop
 * started at construction drains that queue one request at a time and waits for received data
 * before sending the next.
 */
package com.qualario.its.handler

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.net.wifi.WifiManager

import com.qualario.its.handler.classic.BlueConnection
import com.qualario.its.handler.classic.BlueConnectionReceiver
import com.qualario.its.handler.classic.BlueManager
import com.qualario.its.handler.classic.BlueManagerListener
import com.qualario.its.handler.nordic.ScannerStateLiveData
import com.qualario.its.handler.nordic.Utils
import com.qualario.its.utils.Logger
import com.qualario.its.utils.extensions.isNewTermotel
import com.qualario.itslib.AGSDevice
import com.qualario.itslib.toHexString
import com.qualario.itslib.mdt3.response.DevicesTypeHex

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.Queue
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Adapter
 *
 * Exposes reactive methods to an underliying BLE Classic (Ble Android)
 */
class RxBLCHandler(private val context:Context) : BlueConnectionReceiver(), IBLEHandler,KoinComponent,
    BlueManagerListener {
    /**
     * Standard Serial Port Profile UUID, passed as text to BlueManager.connect for every link.
     */
    private val uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    private val logger: Logger by inject()
    private var blueConnectionDevice: BlueConnection? = null
    private var receiverPublisher: PublishSubject<ByteArray>? = null
    private val scanPublisher = PublishSubject.create<AGSDevice>()
    private val statePublisher = PublishSubject.create<BLEState>()
    private var connectionPublisher = PublishSubject.create<Boolean>()
    private var blueManager = BlueManager(context)
    override val scannerStateLiveData: ScannerStateLiveData = ScannerStateLiveData(Utils.isBleEnabled(), Utils.isLocationEnabled(context))
    //---------------------------------------------------------------
    private val semaphore = Semaphore(0)
    private val sendQueue: Queue<ByteArray> = ConcurrentLinkedQueue<ByteArray>()
    @Volatile
    private var sendQueueEnabled: Boolean = true
    private var sendJob: Job? = null
    @Volatile
    private var retrying = false
    /**
     * Holds the last queued bytes for the duplicate check in send. While it is empty, the next
     * send is always queued.
     */
    private var lastDataSent: ByteArray = byteArrayOf()
    private var currentRequest: ByteArray = byteArrayOf()

    init {
        blueManager.setListener(this)
        startSendingQueue()
    }

    override fun stateChanges(): Observable<BLEState> {
        return statePublisher
    }

    override fun connect(mac: String, recvPublisher: PublishSubject<ByteArray>): Observable<Boolean> {
        logger.d("Connecting to $mac")

        receiverPublisher = recvPublisher
        // An errored PublishSubject accepts no further events, so a fresh one is created after a
        // failed or dropped link. Otherwise the existing subject and its subscribers are reused.
        if (connectionPublisher.hasThrowable()) {
            connectionPublisher = PublishSubject.create<Boolean>()
        }
        sendQueueEnabled = true
        lastDataSent = byteArrayOf()
        // Starts the drain loop only when no active job exists, so a second loop is not run on the
        // same queue.
        if (sendJob?.isActive != true) {
            startSendingQueue()
        }
        blueManager.connect(mac,uuid.toString(),null,this)
        return connectionPublisher
    }
    /**
     * Drops the receiver, closes the link and swaps in a new BlueManager with this listener. The
     * normal disconnect then acts on the new manager.
     */
    fun forceDisconnect(){
        receiverPublisher = null
        blueManager.disconnect()
        blueManager = BlueManager(context)
        blueManager.setListener(this)
        disconnect()
    }
    override fun disconnect() {
        // This stops the send loop; the next connect call starts it again.
        logger.d("Disconnecting...")
        // Stop the send loop, close the link, then unregister the receiver.
        sendQueueEnabled = false
        blueManager.disconnect()
        blueManager.unregister()
    }

    override fun send(raw: ByteArray) {
        // Prevent from sending duplicate messages.
        if (!raw.contentEquals(lastDataSent) || lastDataSent.isEmpty()) {
            logger.d("Sending data: ${raw.toHexString()}")
            lastDataSent = raw
            // Example: send(A), send(A), send(B) queues A and B. A later send(A) queues A again,
            // because only the latest bytes are compared.
            sendQueue.add(raw)
        }
    }

    override fun scan(): Observable<AGSDevice> {
        blueManager.register()
        blueManager.startScan()
        return scanPublisher
    }

    override fun stopScan() {
        blueManager.stopScan()
        blueManager.unregister()
        statePublisher.onNext(BLEState.ScanStop)
        logger.d("Scan stopped")
    }


    //----------------BLUE CLASSIC LISTENERS--------------------
    override fun onFound(bluetoothDevice: BluetoothDevice?, rssi: Int) {
        // Only devices that pass isNewTermotel are reported. Each is tagged TYPE_MTIS, and a
        // missing name becomes an empty string.
        bluetoothDevice?.takeIf { it.isNewTermotel() }?.let {
            // Maps the dBm value onto levels 0 to 4.
            val rssiParsed = WifiManager.calculateSignalLevel(rssi,5)
            val dev = AGSDevice(it.name?:"", it.address,rssiParsed, byteArrayOf(), DevicesTypeHex.TYPE_MTIS)
            scanPublisher.onNext(dev)
        }
    }
    override fun onConnected(blueConnection: BlueConnection?) {
        logger.d("Device connected")
        retrying = false
        blueConnectionDevice = blueConnection
        connectionPublisher.onNext(true)
    }
    override fun onReceive(blueConnection: BlueConnection?, data: ByteArray?) {
        data?.let {
            logger.d("Data received: ${it.toHexString()}")
            receiverPublisher?.onNext(it)
            semaphore.release()
        }
    }
    override fun onConnectingError(blueConnection: BlueConnection?) {
        logger.d("Connection error")
        // Retries once with the same publisher. A second failure reaches the onError below, and
        // later connect calls get a fresh connectionPublisher.
        receiverPublisher?.takeIf { !retrying }?.let { receiverPublisher ->
            blueConnection?.let {
                retrying = true
                connect(it.device.address,receiverPublisher)
                return
            }
        }
        retrying = false
        connectionPublisher.onNext(false)
        // onError is sent only once per subject, and subscribers see false before the error.
        if(!connectionPublisher.hasThrowable()){
            connectionPublisher.onError(Throwable("Connection Error"))
        }
    }

    override fun onDisconnected(blueConnection: BlueConnection?) {
        logger.d("Device disconnected")

        connectionPublisher.onNext(false)
        if(!connectionPublisher.hasThrowable()){
            connectionPublisher.onError(Throwable("Disconnection Error"))
        }

        // Replaces the manager and clears sendQueueEnabled, so nothing queued is sent until
        // connect runs again.
        forceDisconnect()
    }

    override fun onEnabled() {
        logger.d("Bluetooth enabled")
    }

    override fun onDisabled() {
        logger.d("Bluetooth disabled")
    }
    override fun onScanStarted() {
        statePublisher.onNext(BLEState.Ready)
        logger.d("Scan started")
    }

    override fun onScanFinished() {
        stopScan()
        logger.d("Scan finished")
    }
    //------------------UTILS----------------------------
    private fun startSendingQueue() {
        // Runs on the IO dispatcher until sendQueueEnabled is false, taking one queued request at
        // a time. Exceptions are logged and the loop continues.
        sendJob = GlobalScope.launch(Dispatchers.IO) {
            while (sendQueueEnabled) {
                try {
                    val nextRequest = sendQueue.poll()
                    if (nextRequest != null) {
                        currentRequest = nextRequest
                        blueConnectionDevice?.send(currentRequest)
                        // Example: if no data arrives within 500 ms, the same bytes are sent once
                        // more and the loop waits another 500 ms, then moves on either way. An
                        // unanswered request therefore holds the queue for about 1 s. With no
                        // connection object the sends do nothing, but the waits still happen.
                        val acquired = semaphore.tryAcquire(500, TimeUnit.MILLISECONDS)
                        if (!acquired) {
                            blueConnectionDevice?.send(currentRequest)
                            semaphore.tryAcquire(500, TimeUnit.MILLISECONDS)
                        }
                    }
                    else {
                        // Polls an empty queue every 50 ms.
                        ssleep(50)
                    }
                } catch (e: Exception) {
                    logger.e("Error sending data", e)
                }
            }
        }
    }

    /**
     * Print an error trace when sleeping is interrupted.
     */
    private fun ssleep(millis: Long) {
        if (millis > 0) {
            try {
                Thread.sleep(millis)
            } catch (e: InterruptedException) {
                logger.e("Thread sleep interrupted", e)
            }
        }
    }
    /**
     * Always reports false, whatever the link state.
     */
    override val statusConnection: Boolean
        get() = false
    /**
     * Always reads true, and assigned values are discarded.
     */
    override var statusScan: Boolean
        get() = true
        set(value) {

        }
}
