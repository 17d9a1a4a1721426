/*
 * Maps TicketPrinter callbacks to status messages in a single TextView. Success, scan-finished and
 * error also call onFinished, while connecting and scan-started only update the text.
 */
package com.qualario.its.ui.report

import android.widget.TextView

import com.qualario.its.R
import com.qualario.its.print.TicketPrinter

import org.koin.core.component.KoinComponent

class TicketPrinterListener(
    private val textView: TextView,
    private val onFinished: () -> Unit
) : TicketPrinter.OnTicketPrinterListener, KoinComponent {

    /**
     * The text is set before onFinished because the activity's callback reads it back to decide
     * what to show next.
     */
    override fun onTicketPrintedSuccess(ticketPrinter: TicketPrinter) {
        textView.text = textView.context.getString(R.string.ticket_printer)
        onFinished()
    }

    override fun onTicketPrinterScanFinished(ticketPrinter: TicketPrinter) {
        textView.text = textView.context.getString(R.string.not_ticket_printer)
        onFinished()
    }

    override fun onTicketPrintedError(ticketPrinter: TicketPrinter) {
        textView.text = textView.context.getString(R.string.not_connected_printer)
        onFinished()
    }

    /**
     * No onFinished here, since connecting is an intermediate step.
     */
    override fun onTicketPrinterConnecting(ticketPrinter: TicketPrinter) {
        textView.text = textView.context.getString(R.string.connecting_printer)
    }

    override fun onTicketPrinterScanStarted(ticketPrinter: TicketPrinter) {
        textView.text = textView.context.getString(R.string.search_printer_ticketing)
    }
}
