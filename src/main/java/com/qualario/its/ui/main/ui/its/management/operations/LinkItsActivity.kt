/*
 * Shows a device clock and lets the user send a new time to it. A ClockViewModel supplies three
 * observed values: labMode toggles the update button, currentClock fills the current-time text,
 * and clockUpdated reports how an update went. The user builds selectedDate in two steps: a date
 * picker, whose onDateSet then opens a time picker. Each step rewrites the new-time text through
 * refreshNewTextView. The update button sends either the current moment or selectedDate to
 * updateClock, depending on the switch.
 */
package com.qualario.its.ui.main.ui.its.management.operations

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.qualario.its.R
import com.qualario.its.utils.FontHelper
import com.qualario.its.utils.extensions.day
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.hour
import com.qualario.its.utils.extensions.log
import com.qualario.its.utils.extensions.minute
import com.qualario.its.utils.extensions.month
import com.qualario.its.utils.extensions.year
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.text.SimpleDateFormat
import java.util.Date

import khronos.with

class LinkItsActivity : AppCompatActivity(), DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {
    private lateinit var clockViewModel: ClockViewModel
    /**
     * Starts at the moment the activity is created and is changed only by the picker callbacks; it
     * is what gets sent when the switch is off.
     */
    private var selectedDate = Date()
    /**
     * Shared by the current and new time texts: day/month/year, a 24-hour clock and seconds.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
    /**
     * Kept as a field, unlike the other views, because refreshNewTextView and the observers use it
     * outside onCreate's locals.
     */
    private var newTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clock)
        log(this, "ClockActivity.onCreate")

        clockViewModel = ViewModelProvider(this).get(ClockViewModel::class.java)

        val titleView = findViewById<TextView>(R.id.tv_title)
        val currentTitleView = findViewById<TextView>(R.id.tv_current_title)
        val currentView = findViewById<TextView>(R.id.tv_current)
        val newTitleView = findViewById<TextView>(R.id.tv_new_title)
        newTextView = findViewById(R.id.tv_new)
        val newSwitch = findViewById<Switch>(R.id.switch_new)
        val newLayout = findViewById<LinearLayout>(R.id.ll_new)
        val newImageView = findViewById<ImageView>(R.id.iv_new)
        val updateButton = findViewById<FloatingActionButton>(R.id.fab_update)
        val backButton = findViewById<FloatingActionButton>(R.id.fab_back)
        val messageView = findViewById<TextView>(R.id.tv_message)


        titleView?.typeface = FontHelper.rubikRegularTypeface
        currentTitleView?.typeface = FontHelper.robotoRegularTypeface
        newTitleView?.typeface = FontHelper.robotoRegularTypeface

        // Shows the initial selectedDate before the user picks anything.
        refreshNewTextView()

        // When checked, the current time is used and the manual date entry is hidden
        newSwitch?.setOnCheckedChangeListener { _, checked ->
            newLayout.visibility = if (checked) View.INVISIBLE else View.VISIBLE
            newSwitch.alpha = if (checked) 1f else 0.5f
        }

        // In lab mode the update button is hidden and the lab-mode message is shown; leaving lab
        // mode shows the button again.
        clockViewModel.labMode.observe(this) {
            if (it) {
                messageView?.text = getString(R.string.operation_labmode_no_updae_clock)
                updateButton?.visibility = View.INVISIBLE
            } else {
                updateButton?.visibility = View.VISIBLE
            }
        }

        clockViewModel.currentClock.observe(this) { value ->
            log(this, "currentClock.observe $currentView")
            if (value != null) {
                currentView?.text = dateFormat.format(value)
            }
        }

        // After a successful update the button is hidden and the new-time text disabled, so
        // another update needs a fresh screen; on failure only the message changes and the button
        // stays for a retry.
        clockViewModel.clockUpdated.observe(this) { value ->
            log(this, "clockUpdated $value")
            if (value == true) {
                messageView?.text = getString(R.string.operation_clock_updated_ok)
                updateButton?.visibility = View.INVISIBLE
                newTextView?.isEnabled = false
            } else {
                messageView?.text = getString(R.string.operation_clock_updated_error)
            }
        }

        newImageView?.setOnClickListener {
            // The dialog's month is zero-based, so one is subtracted here and added back in
            // onDateSet.
            DatePickerDialog(
                this,
                this,
                year(selectedDate),
                month(selectedDate) - 1, day(selectedDate)).show()
        }

        updateButton?.setOnClickListener {
            if (newTextView?.text?.toString() != null) {
                // With the switch on, the time at the moment of the click is sent instead of the
                // picked one.
                clockViewModel.updateClock(if (newSwitch.isChecked) Date() else selectedDate)
            }
        }

        backButton?.setOnClickListener {
            goBack(this)
        }
    }

    override fun onBackPressed() {
        goBack(this)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Only the date parts change here; the hour and minute of selectedDate are kept until
        // onTimeSet replaces them.
        selectedDate = selectedDate.with(year = year, month = month + 1, day = dayOfMonth)
        TimePickerDialog(this,
            this,
            hour(selectedDate),
            minute(selectedDate),
            true
        ).show()
        // Runs right after the time dialog is shown, so the text shows the new date with the old
        // time until onTimeSet refreshes it again.
        refreshNewTextView()
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        selectedDate = selectedDate.with(year = year(selectedDate),
            month = month(selectedDate),
            day = day(selectedDate),
            hour = hourOfDay,
            minute = minute)
        refreshNewTextView()
    }

    private fun refreshNewTextView() {
        newTextView?.text = dateFormat.format(selectedDate)
    }

}
