/*
 * Screen for resetting the connected device. The action button calls doReset on ResetViewModel,
 * and the Boolean observed from resetDone is shown as a success or error message.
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

class ResetActivity : AppCompatActivity() {

    private lateinit var resetViewModel: ResetViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset)
        log(this, "ResetActivity.onCreate")

        // ViewModelProvider scopes the view model to this activity, so it outlives rotations and
        // is cleared only when the activity finishes.
        resetViewModel = ViewModelProvider(this).get(ResetViewModel::class.java)

        val tvTitle: TextView? = findViewById(R.id.tv_title)
        val fabUpdate: FloatingActionButton? = findViewById(R.id.fab_update)
        val fabBack: FloatingActionButton? = findViewById(R.id.fab_back)
        val tvMessage: TextView? = findViewById(R.id.tv_message)

        tvTitle?.typeface = FontHelper.rubikRegularTypeface

        // Only true counts as success and hides the button; any other value shows the error text
        // and leaves the button for another try.
        resetViewModel.resetDone.observe(this, { value ->
            log(this, "resetDone ${value}")
            if(value == true) {
                tvMessage?.text = getString(R.string.operation_reset_updated_ok)
                fabUpdate?.visibility = View.INVISIBLE
            } else {
                tvMessage?.text = getString(R.string.operation_reset_updated_error)
            }
        })

        fabUpdate?.setOnClickListener {
            resetViewModel.doReset()
        }

        fabBack?.setOnClickListener { goBack(this) }
    }

    /**
     * A back press goes through goBack, like the back button, instead of the default handling.
     */
    override fun onBackPressed() {
        goBack(this)
    }
}
