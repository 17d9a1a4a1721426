/*
 * Prints temperature tickets over Bluetooth. Each print entry point builds a TicketReport, then
 * either connects to the MAC remembered in the cache or scans for a device whose name starts with
 * a known printer prefix. Results come back through BlueManager and BluePrinterConnection
 * callbacks. On connect the MAC is saved and the ticket text is sent, and WaitPrint closes the
 * link after a pause before reporting success. The first connection error starts one fresh scan,
 * and the next one reports failure. All entry points share ticketReport, bluePrinterConnection and
 * retry, so a new print replaces the state of one still running.
 */
package com.qualario.its.print

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import android.widget.Toast
import com.qualario.its.R
import com.qualario.its.model.ActualState
import com.qualario.its.model.DownloadTemperatures
import com.qualario.its.model.TempCurrentState
import com.qualario.its.model.TemperatureRecord
import com.qualario.its.report.Translator
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.print.SelectGprsPrintOptionActivity
import com.qualario.its.ui.report.DeviceList
import java.util.Date
import org.koin.core.component.KoinComponent

open class TicketPrinter(private val activity: Activity, private val cache: ITicketPrinterCache, private val translator: Translator) : BlueManagerListener, BluePrinterConnection.BluePrinterListener, KoinComponent {
    private val blueManager: BlueManager
    private var bluetoothDevice: BluetoothDevice? = null
    private var bluePrinterConnection: BluePrinterConnection? = null
    private var ticketReport: TicketReport? = null
    /**
     * Set true by each entry point; onBluePrinterError clears it so a failed connection gets one
     * rescan, not endless ones.
     */
    private var retry: Boolean = true

    var listener: OnTicketPrinterListener? = null

    init {
        blueManager = BlueManager(activity)
        blueManager.setListener(this)

    }

    fun print(
        start: Date?,
        end: Date?,
        actualState: ActualState?,
        records: Array<TemperatureRecord>,
        filter: Int,
        includeSummary: Boolean,
        context: Context?
    ){
        retry = true
        ticketReport = TicketReport(
            translator,
            start,
            end,
            actualState,
            records,
            includeSummary
        )
        ticketReport!!.filter = filter
        // The !! throws if the cache returns null. An empty MAC means no printer has connected
        // yet, so a scan runs instead of a direct connect.
        val lastAddress = cache.lastConnectedMac!!
        if (lastAddress.isNotEmpty()) {
            if (listener != null) listener!!.onTicketPrinterConnecting(this)
            bluePrinterConnection = BluePrinterConnection(blueManager)
            bluePrinterConnection!!.setListener(this)
            bluePrinterConnection!!.connect(lastAddress)
        } else {
            blueManager.register()
            blueManager.startScan()
        }
    }

    /**
     * Same connect-or-scan flow as print, with the report built from downloaded temperatures and
     * the current Date. Its historical text is sent only if
     * SelectGprsPrintOptionActivity.TICKET_OPTION is set when the printer connects.
     */
    fun printHistorical(downloadTemperatures: DownloadTemperatures?,
                        filterInterval: Int,
                        start: Date ?,
                        end: Date?,
                        deviceConnected: String?,
                        selectGprsPrintOptionActivity: SelectGprsPrintOptionActivity) {

        retry = true
        ticketReport = TicketReport(
            translator,
            downloadTemperatures,
            Date(),
            start,
            end,
            filterInterval,
            deviceConnected)
        ticketReport!!.filter = filterInterval
        val lastAddress = cache.lastConnectedMac!!
        if (lastAddress.isNotEmpty()) {
            if (listener != null) listener!!.onTicketPrinterConnecting(this)
            bluePrinterConnection = BluePrinterConnection(blueManager)
            bluePrinterConnection!!.setListener(this)
            bluePrinterConnection!!.connect(lastAddress)
        } else {
            blueManager.register()
            blueManager.startScan()
        }
    }

    /**
     * Builds the report from the current state alone, with no record array, then follows the same
     * connect-or-scan flow.
     */
    fun printCurrent(start: Date?, end: Date?, actualState: TempCurrentState?, filter: Int, includeSummary: Boolean) {
        retry = true
        ticketReport = TicketReport(
            translator,
            start,
            end,
            actualState,
            includeSummary)
        ticketReport!!.filter = filter
        val lastAddress = cache.lastConnectedMac!!
        if (lastAddress.isNotEmpty()) {
            if (listener != null) listener!!.onTicketPrinterConnecting(this)
            bluePrinterConnection = BluePrinterConnection(blueManager)
            bluePrinterConnection!!.setListener(this)
            bluePrinterConnection!!.connect(lastAddress)
        } else {
            blueManager.register()
            blueManager.startScan()
        }
    }

    override fun onEnabled() {}

    /**
     * Clearing bluetoothDevice lets onScanFinished tell whether this scan matched any printer.
     */
    override fun onScanStarted() {
        log("onScanStarted")
        bluetoothDevice = null
        if (listener != null) listener!!.onTicketPrinterScanStarted(this)
    }

    /**
     * If onFound never matched a printer, bluetoothDevice is still null and the listener gets an
     * error right after the finished notice; with no listener nothing is reported.
     */
    override fun onScanFinished() {
        log("onScanFinished")
        blueManager.stopScan()
        blueManager.unregister()
        if (listener != null) {
            listener!!.onTicketPrinterScanFinished(this)
            if(bluetoothDevice == null) listener!!.onTicketPrintedError(this)
        }
    }

    /**
     * The hosting activity receives the DeviceList result under this request code and can then
     * call printOnPickedPrinter.
     */
    fun searchNewPrinter(context: Context?) {
        val serverIntent = Intent(context, DeviceList::class.java)
        activity.startActivityForResult(serverIntent, 8960)
    }

    /**
     * Devices without a name are skipped. A match stops the scan and unregisters its receiver
     * before connecting to that device's address, so onScanFinished is not the only way the scan
     * ends.
     */
    override fun onFound(device: BluetoothDevice?) {
        if (device != null) {
            if(device.name != null) {
                for (printer in PrinterNames) {
                    if (device.name.startsWith(printer)) {
                        blueManager.stopScan()
                        blueManager.unregister()
                        bluetoothDevice = device
                        bluePrinterConnection = BluePrinterConnection(blueManager)
                        bluePrinterConnection?.setListener(this)
                        bluePrinterConnection?.connect(device.address)
                    }
                }
            }
        }
    }

    override fun onConnected(blueConnection: BlueConnection) {

    }

    override fun onDisabled() {}

    /**
     * Pauses one second before anything is saved or sent.
     */
    override fun onBluePrinterConnected() {
        log("onBluePrinterConnected")
        try {
            Thread.sleep(1000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        // The MAC is saved only after a successful connection, so the next print connects directly
        // without scanning.
        cache.lastConnectedMac = bluePrinterConnection!!.address

        // TICKET_OPTION selects the historical ticket. The GPRS print screen sets it for each of its
        // prints and it is cleared here, so a print from another screen sends raw.
        if(SelectGprsPrintOptionActivity.TICKET_OPTION){
            SelectGprsPrintOptionActivity.TICKET_OPTION = false
            val rawHistorical = ticketReport!!.rawHistorical!!
            // The !! throws if the report built no text for this variant; an empty string sends
            // nothing but still goes on to WaitPrint.
            if (rawHistorical.length > 0) bluePrinterConnection!!.send(rawHistorical)
        }else{
            val raw = ticketReport!!.raw!!
            if (raw.length > 0) bluePrinterConnection!!.send(raw)
        }


        // WaitPrint closes the connection after six seconds and then reports success, without
        // checking what the printer did.
        WaitPrint(this).execute()
    }

    /**
     * Back from the DeviceList that [searchNewPrinter] opens: the printer picked there, if any, takes the ticket that
     * [print] sends. No pick prints nothing; a failure ends in a toast instead of a crash.
     */
    fun printOnPickedPrinter(print: () -> Unit) {
        try {
            DeviceList.getSocket()?.let {
                setAdress(it)
                print()
            }
        } catch (e: Exception) {
            Toast.makeText(activity, activity.getString(R.string.comunication_fail_device), Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Stores the MAC that the next print will connect to without scanning.
     */
    fun setAdress(address: String?) {
        cache.lastConnectedMac = address
    }

    @Synchronized
    override fun onBluePrinterError() {
        if (retry) {
            retry = false
            blueManager.register()
            blueManager.startScan()
        } else {
            if (listener != null) activity.runOnUiThread { listener!!.onTicketPrintedError(this) }
        }
    }

    private fun log(text: String) {
        Log.d("ConsoleLogger", text)
    }

    private fun log(errorMensage: String, ex: Exception) {
        log("$errorMensage : ${ex.message}")
    }

    /**
     * Success always arrives on the main thread through WaitPrint. An error comes either through
     * runOnUiThread from onBluePrinterError or directly from onScanFinished.
     */
    interface OnTicketPrinterListener {
        fun onTicketPrinterConnecting(ticketPrinter: TicketPrinter)
        fun onTicketPrinterScanStarted(ticketPrinter: TicketPrinter)
        fun onTicketPrinterScanFinished(ticketPrinter: TicketPrinter)
        fun onTicketPrintedSuccess(ticketPrinter: TicketPrinter)
        fun onTicketPrintedError(ticketPrinter: TicketPrinter)
    }

    companion object {
        private val btsocket: BluetoothSocket? = null
        private val printTask: AsyncTask<Void, Void, Void>? = null
        /**
         * onFound matches these entries with startsWith, so each entry works as a name prefix.
         */
        private val PrinterNames = arrayOf(
            "SP-MP320",
            "MTP58A_",
            "BlueTooth Printer",
            "SOL-58",
            "SOL-5B"
        )// Place your printer name here to easily add to the search list
    }

    /**
     * Takes bluePrinterConnection when created, so a later print that replaces the field does not
     * change which connection this task closes.
     */
    private class WaitPrint (private val context: TicketPrinter) :
        AsyncTask<Void, Void, Void>() {

        private val connection = context.bluePrinterConnection

        override fun doInBackground(vararg voids: Void?): Void? {
            try {
                Thread.sleep(6000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            connection!!.close()
            return null
        }

        /**
         * AsyncTask runs onPostExecute on the main thread, so listeners may touch views in
         * onTicketPrintedSuccess.
         */
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            if (context.listener != null) context.listener!!.onTicketPrintedSuccess(
                context
            )
        }
    }


}
