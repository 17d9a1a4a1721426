/*
 * Screen that powers off the connected device. The action button asks PowerOffViewModel to send
 * the request, and the outcome observed from resetDone is shown as a message.
 */
package com.qualario.its.ui.main.ui.its.management.operations

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.qualario.its.R
import com.qualario.its.utils.FontHelper
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.log
import com.google.android.material.floatingactionbutton.FloatingActionButton

class PowerOffActivity : AppCompatActivity() {

    private lateinit var powerOffViewModel: PowerOffViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poweroff)
        log(this, "ResetActivity.onCreate")

        // ViewModelProvider scopes the view model to this activity, so it and its response
        // subscription survive a rotation.
        powerOffViewModel = ViewModelProvider(this).get(PowerOffViewModel::class.java)

        // Views are looked up as nullable and used through safe calls, so a layout lacking one
        // does not crash.
        val tvTitle: TextView? = findViewById(R.id.tv_title)
        val tvSubtitle: TextView? = findViewById(R.id.tv_subtitle)
        val fabUpdate: FloatingActionButton? = findViewById(R.id.fab_update)
        val fabBack: FloatingActionButton? = findViewById(R.id.fab_back)
        val tvMessage: TextView? = findViewById(R.id.tv_message)

        tvTitle?.typeface = FontHelper.rubikRegularTypeface

        // On success the button is hidden so the command is not sent twice; on failure it stays
        // for a retry. After a rotation LiveData redelivers the last value, so the message
        // reappears.
        powerOffViewModel.resetDone.observe(this, { value ->
            log(this, "resetDone ${value}")
            if(value == true) {
                tvMessage?.text = getString(R.string.operation_poweroff_updated_ok)
                fabUpdate?.visibility = View.INVISIBLE
            } else {
                tvMessage?.text = getString(R.string.operation_poweroff_updated_error)
            }
        })

        fabUpdate?.setOnClickListener {
            powerOffViewModel.doPowerOff()
        }

        fabBack?.setOnClickListener { goBack(this) }
    }

    override fun onBackPressed() {
        goBack(this)
    }
}
