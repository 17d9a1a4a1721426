/*
 * Shows the device's current lab mode and lets the user turn it on or off with a duration in
 * hours. It gets a LabModeViewModel, shows its currentLabMode text, and shows a success or error
 * message from its labModeUpdated result. The update button sends the switch state and the seekbar
 * progress to updateLabMode. The switch only shows or hides the hours message and the seekbar.
 */
package com.qualario.its.ui.main.ui.its.management.operations

import android.os.Bundle
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.qualario.its.R
import com.qualario.its.utils.FontHelper
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.log
import com.google.android.material.floatingactionbutton.FloatingActionButton

class LabModeActivity : AppCompatActivity() {

    private lateinit var labModeViewModel: LabModeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_labmode)

        log("LabModeActivity.onCreate")

        // ViewModelProvider scoped to this activity returns the same LabModeViewModel across
        // configuration changes, so the view model's initial lab mode request is not repeated on
        // rotation.
        labModeViewModel = ViewModelProvider(this).get(LabModeViewModel::class.java)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvCurrentTitle = findViewById<TextView>(R.id.tv_current_title)
        val tvCurrent = findViewById<TextView>(R.id.tv_current)
        val tvNewTitle = findViewById<TextView>(R.id.tv_new_title)
        val fabUpdate = findViewById<FloatingActionButton>(R.id.fab_update)
        val fabBack = findViewById<FloatingActionButton>(R.id.fab_back)
        val tvMessage = findViewById<TextView>(R.id.tv_message)
        val switchNew = findViewById<Switch>(R.id.switch_new)
        val tvNewMessage = findViewById<TextView>(R.id.tv_new_message)
        val seekbarView = findViewById<SeekBar>(R.id.seekbar_new)

        tvTitle?.typeface = FontHelper.rubikRegularTypeface
        tvCurrentTitle?.typeface = FontHelper.robotoRegularTypeface
        tvNewTitle?.typeface = FontHelper.robotoRegularTypeface

        // When the switch is unchecked, the hours controls are only hidden, and the seekbar keeps
        // its progress.
        switchNew.setOnCheckedChangeListener { _, isChecked ->
            switchNew.text = if (isChecked) "Activar" else "Desactivar"
            tvNewMessage.visibility = if (isChecked) VISIBLE else INVISIBLE
            seekbarView.visibility = if (isChecked) VISIBLE else INVISIBLE
        }

        seekbarView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // For example, progress 5 shows "Durante 5 hora(s)".
                tvNewMessage.text = "Durante $progress hora(s)"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        labModeViewModel.currentLabMode.observe(this) {
            log("currentLabMode.observe $tvCurrent")
            // A null value is shown as an empty string.
            tvCurrent?.text = it ?: ""
        }

        labModeViewModel.labModeUpdated.observe(this) {
            log("labModeUpdated $it")
            // A true value comes from an ack to SetLabMode, and hiding the button then stops the
            // same update from being sent again. A false value comes from a nack, and the button
            // stays visible so the user can try again.
            if (it == true) {
                tvMessage?.text = getString(R.string.operation_labmode_updated_ok)
                fabUpdate?.visibility = INVISIBLE
            }
            else {
                tvMessage?.text = getString(R.string.operation_labmode_updated_error)
            }
        }

        fabUpdate?.setOnClickListener {
            val newLabMode = switchNew.isChecked
            // toByte keeps only the low 8 bits, so progress up to 127 is sent unchanged, while 200
            // would become -56.
            val newHours:Byte = seekbarView.progress.toByte()

            labModeViewModel.updateLabMode(newLabMode, newHours)
        }

        fabBack?.setOnClickListener {
            goBack()
        }
    }

    /**
     * The system back action goes through goBack, the same path as the back button.
     */
    override fun onBackPressed() {
        goBack()
    }
}
