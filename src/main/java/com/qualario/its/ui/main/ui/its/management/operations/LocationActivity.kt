/*
 * Shows the ITS location text and lets the user send a new one. The activity observes
 * LocationViewModel's currentLocation to fill the current text and locationUpdated to report the
 * result. The update button passes the edit field's text to updateLocation.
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

class LocationActivity : AppCompatActivity() {
    private lateinit var locationViewModel: LocationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)
        log(this, "LocationActivity.onCreate")

        locationViewModel = ViewModelProvider(this).get(LocationViewModel::class.java)

        val titleView = findViewById<TextView>(R.id.tv_title)
        val currentTitleView = findViewById<TextView>(R.id.tv_current_title)
        val currentView = findViewById<TextView>(R.id.tv_current)
        val newTitleView = findViewById<TextView>(R.id.tv_new_title)
        val newView = findViewById<TextView>(R.id.ti_new)
        val updateButton = findViewById<FloatingActionButton>(R.id.fab_update)
        val backButton = findViewById<FloatingActionButton>(R.id.fab_back)
        val messageView = findViewById<TextView>(R.id.tv_message)

        titleView?.typeface = FontHelper.rubikRegularTypeface
        currentTitleView?.typeface = FontHelper.robotoRegularTypeface
        newTitleView?.typeface = FontHelper.robotoRegularTypeface

        locationViewModel.currentLocation.observe(this) { value ->
            log(this, "currentLocation.observe $currentView")
            // A null location is shown as empty text.
            currentView?.text = value ?: ""
        }

        locationViewModel.locationUpdated.observe(this) { value ->
            log(this, "locationUpdated $value")
            // Success hides the button and disables the field, so only one update is made per
            // visit; on failure the controls stay usable for another try.
            if (value == true) {
                messageView?.text = getString(R.string.operation_location_updated_ok)
                updateButton?.visibility = View.INVISIBLE
                newView?.isEnabled = false
            } else {
                messageView?.text = getString(R.string.operation_location_updated_error)
            }
        }

        updateButton?.setOnClickListener {
            // The field's text is sent as it is, with no trimming or checks here.
            newView?.text?.let {
                locationViewModel.updateLocation(it.toString())
            }
        }

        backButton?.setOnClickListener {
            goBack(this)
        }
    }

    /**
     * System back goes through the same goBack helper as the back button.
     */
    override fun onBackPressed() {
        goBack(this)
    }

}
