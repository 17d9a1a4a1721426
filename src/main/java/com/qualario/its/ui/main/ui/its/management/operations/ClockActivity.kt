/*
 * Lets the user read the device clock and set a new date and time. ClockViewModel supplies the
 * current clock, the lab-mode flag and the update outcome as LiveData, which this activity
 * observes. A date picker followed by a time picker builds selectedDate. The update button sends
 * either that picked value or the phone's current time to the view model. The observers then
 * change the message text and the button visibility.
 */
package com.qualario.its.ui.main.ui.its.management.operations

import android.annotation.SuppressLint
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
import androidx.lifecycle.Observer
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

/**
 * Suppressed because the formatter is built from a pattern with no Locale argument.
 */
@SuppressLint("SimpleDateFormat")
class ClockActivity : AppCompatActivity(), DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {

    private var tvNewDate: TextView? = null
    private lateinit var  clockViewModel : ClockViewModel
    /**
     * Starts at the moment the activity is created. Each picker callback replaces it through the
     * khronos with extension, and refreshNewTextView reformats it into tv_new.
     */
    private var selectedDate: Date = Date()
    /**
     * Day-first pattern with a 24-hour HH field and seconds. It is shared by the device-clock text
     * and the pending new value.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clock)

        log("ClockActivity.onCreate")

        // ViewModelProvider keeps the same ClockViewModel across configuration changes, so the
        // requests sent in its init are not repeated on rotation.
        clockViewModel = ViewModelProvider(this).get(ClockViewModel::class.java)

        val tvTitle: TextView? = findViewById(R.id.tv_title)
        val tvSubtitle: TextView? = findViewById(R.id.tv_subtitle)
        val tvCurrentTitle: TextView? = findViewById(R.id.tv_current_title)
        val tvCurrent: TextView? = findViewById(R.id.tv_current)
        val tvNewTitle: TextView? = findViewById(R.id.tv_new_title)
        tvNewDate = findViewById(R.id.tv_new)
        val switchNew: Switch? = findViewById(R.id.switch_new)
        val llNew: LinearLayout? = findViewById(R.id.ll_new)
        val ivNew: ImageView? = findViewById(R.id.iv_new)

        val fabUpdate: FloatingActionButton? = findViewById(R.id.fab_update)
        val fabBack: FloatingActionButton? = findViewById(R.id.fab_back)

        val tvMessage: TextView? = findViewById(R.id.tv_message)

        tvTitle?.typeface = FontHelper.rubikRegularTypeface
        tvCurrentTitle?.typeface = FontHelper.robotoRegularTypeface
        tvNewTitle?.typeface = FontHelper.robotoRegularTypeface

        refreshNewTextView()

        // When checked, the manual date row is hidden but keeps its space, and an update sends the
        // phone's current time. The switch is drawn half transparent while unchecked.
        switchNew?.setOnCheckedChangeListener { _, isChecked ->
            llNew?.visibility = if (isChecked) View.INVISIBLE else View.VISIBLE
            switchNew.alpha = if (isChecked) 1.0f else 0.5f
        }

        // In lab mode the update button is hidden and a message explains that the clock cannot be
        // set. Otherwise the button is shown.
        clockViewModel.labMode.observe(this, Observer {
            if(it) {
                tvMessage?.text =getString(R.string.operation_labmode_no_updae_clock)
                fabUpdate?.visibility =View.INVISIBLE
            }
            else  fabUpdate?.visibility =View.VISIBLE

        })


        clockViewModel.currentClock.observe(this, Observer {

           log("currentClock.observe ${tvCurrent}")

            // Null dates and a missing tv_current view are skipped rather than formatted.
            if(it!=null && tvCurrent!=null) tvCurrent.text = dateFormat.format(it)
        })

        clockViewModel.clockUpdated.observe(this, Observer {

            log("clockUpdated $it")

            // A true result blocks a second update by hiding the button and disabling the new-date
            // text. A false result only shows the error message and leaves the button visible for
            // a retry.
            if(it  == true) {
                tvMessage?.text =getString(R.string.operation_clock_updated_ok)
                fabUpdate?.visibility =View.INVISIBLE
                tvNewDate?.isEnabled = false
            }
            else  {
                tvMessage?.text =getString(R.string.operation_clock_updated_error)

            }

        })

        ivNew?.setOnClickListener {
            // DatePickerDialog counts months from zero, so month() is lowered by one here and
            // onDateSet adds the one back. For example, a month() of 3 opens the picker at index
            // 2.
            DatePickerDialog(
                this, this,
                selectedDate.year(),
                selectedDate.month() - 1,
                selectedDate.day()
            ).show()
        }


        // Sends the current phone time when the switch is on, otherwise selectedDate. The result
        // comes back later through clockUpdated.
        fabUpdate?.setOnClickListener{
           tvNewDate?.text?.let {
               if(it.toString()!=null) clockViewModel.updateClock(
                   if (switchNew!!.isChecked)   Date() else selectedDate
               )
           }
        }

        fabBack?.setOnClickListener {
           goBack()
        }

    }

    /**
     * The system back key takes the same route as fabBack.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * Applies the picked day, then chains straight into a 24-hour time picker seeded from
     * selectedDate. The text is refreshed at once, so the new date shows even if the time picker
     * is cancelled.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        selectedDate = selectedDate.with(year, month + 1, dayOfMonth)
        TimePickerDialog(
            this, this,
            selectedDate.hour(),
            selectedDate.minute(),
            true
        ).show()
        refreshNewTextView()
    }

    /**
     * Year, month and day are passed back unchanged from selectedDate, so only the hour and minute
     * come from the picker.
     */
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        selectedDate = selectedDate.with(
            selectedDate.year(),
            selectedDate.month(),
            selectedDate.day(),
            hourOfDay, minute
        )
        refreshNewTextView()
    }

    private fun refreshNewTextView() {
        tvNewDate?.text = dateFormat.format(selectedDate)
    }
}
