/*
 * Shows the printer list layout and, in onCreate, asks blueManager to start scanning when that
 * field holds a BlueManager.
 */
package com.qualario.its.ui.report

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qualario.its.R
import com.qualario.its.print.BlueManager

class PrinterListActivity : AppCompatActivity() {

    private var blueManager: BlueManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_printer_list)

        blueManager?.startScan()
    }
}
