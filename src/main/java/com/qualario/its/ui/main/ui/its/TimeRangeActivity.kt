/*
 * Lets the user pick a start and an end time of day from two scrolling lists, and returns them as
 * epoch milliseconds in the result intent. Each TimeRangeAdapter pushes picks through its
 * timeSelected stream. The activity observes these streams on the main thread, stores each time
 * and shows it as HH:mm. When filtering is on, picking a start rebuilds the end list from that
 * time and reselects its last entry. A toggle button switches both lists between hour and
 * hour-and-minute modes.
 */
package com.qualario.its.ui.main.ui.its

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualario.its.R
import com.qualario.its.utils.extensions.goBackResultCanceled
import com.qualario.its.utils.extensions.goBackResultOk

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

class TimeRangeActivity : AppCompatActivity() {
    companion object {
        /**
         * SimpleDateFormat is not thread-safe; here it is used only from the main-thread selection
         * callbacks.
         */
        private val timeFormat = SimpleDateFormat("HH:mm")
    }

    private lateinit var endTimeTextView: TextView
    private var showMinutes = false
    private lateinit var startTimeTextView: TextView
    private val startDateAdapter = TimeRangeAdapter()
    private val endDateAdapter = TimeRangeAdapter()
    private val disposables = CompositeDisposable()
    /**
     * Epoch 0 is what OK returns for a side where no pick has reached its handler.
     */
    private var startTime = Date(0)
    private var endTime = Date(0)
    private var filterHours = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_range)

        // Defaults to true, so a caller must pass false to stop start picks from narrowing the end
        // list.
        filterHours = intent.getBooleanExtra("INTENT_KEY_TIME_RANGE_FILTER_HOURS", true)

        val startDateRecycler = findViewById<RecyclerView>(R.id.rv_start_time)
        val endDateRecycler = findViewById<RecyclerView>(R.id.rv_end_time)

        startTimeTextView = findViewById<TextView>(R.id.tv_start_time)
        endTimeTextView = findViewById<TextView>(R.id.tv_end_time)

        startDateRecycler.apply {
            adapter = startDateAdapter
            layoutManager = LinearLayoutManager(this@TimeRangeActivity, LinearLayoutManager.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
        }

        endDateRecycler.apply {
            adapter = endDateAdapter
            layoutManager = LinearLayoutManager(this@TimeRangeActivity, LinearLayoutManager.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
        }

        startDateAdapter.hours()
        // Only the end list gets the true argument, both here and in the toggle.
        endDateAdapter.hours(true)


        // Subscribing here, before selectFirst and selectLast at the end of onCreate, lets any
        // picks those calls emit reach the handlers.
        startDateAdapter.timeSelected
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onSelectedStartTime(it) }
                .also { disposables.add(it) }

        endDateAdapter.timeSelected
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onSelectedEndTime(it) }
                .also { disposables.add(it) }

        findViewById<ImageView>(R.id.iv_ok).setOnClickListener {
            val intent = Intent().apply {
                putExtra("TIME_RANGE_REQUEST_START_DATE", startTime.time)
                putExtra("TIME_RANGE_REQUEST_END_DATE", endTime.time)
            }
            // The same intent is also handed to goBackResultOk.
            setResult(RESULT_OK, intent)
            goBackResultOk(intent)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            goBackResultCanceled()
        }

        findViewById<ImageView>(R.id.iv_switch_time).setOnClickListener {
            // Flips the mode and reloads both lists in it, keeping the start and end adapters'
            // arguments as they were at startup.
            synchronized(this) {
                showMinutes = !showMinutes

                if (showMinutes) {
                    startDateAdapter.hoursAndMinutes()
                    endDateAdapter.hoursAndMinutes(true)
                } else {
                    startDateAdapter.hours()
                    endDateAdapter.hours(true)
                }
            }
        }

        startDateAdapter.selectFirst()
        endDateAdapter.selectLast()
    }

    private fun onSelectedStartTime(time: Date?) {
        time?.also {
            startTime = it
            startTimeTextView.text = timeFormat.format(it)

            // With filtering off, start picks leave the end list untouched.
            if (!filterHours) return

            // Example: picking 10:00 with minutes hidden rebuilds the end list through
            // hoursFrom(10:00), then selectLast picks its final entry.
            if (showMinutes) endDateAdapter.hoursAndMinutesFrom(it)
            else endDateAdapter.hoursFrom(it)

            endDateAdapter.selectLast()
        }

    }

    private fun onSelectedEndTime(time: Date?) {
        time?.also {
            // End picks only store and show the time; they never change the start list.
            endTime = it
            endTimeTextView.text = timeFormat.format(it)
        }
    }
}
