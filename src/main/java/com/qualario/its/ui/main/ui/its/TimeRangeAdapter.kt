/*
 * Builds time-of-day slots on one fixed day, shows them as rows, and publishes the tapped or
 * programmatically chosen slot on timeSelected. Each fill method first calls clear(), which drops
 * the rows and resets selection. selectedPosition decides the highlight at bind time, and
 * lastSelected holds the highlighted holder so the next pick can unhighlight it without a rebind.
 */
package com.qualario.its.ui.main.ui.its

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.ItemTimeRangeBinding
import com.qualario.its.utils.extensions.addHours
import com.qualario.its.utils.extensions.addMinutes
import io.reactivex.subjects.PublishSubject
import java.util.Date
import khronos.with

/**
 * Offers a day's time slots for picking and publishes the tapped time on timeSelected. Only one
 * row is highlighted at a time, tracked through lastSelected.
 */
class TimeRangeAdapter : RecyclerView.Adapter<TimeRangeAdapter.ViewHolder>() {

    private val items = mutableListOf<Date>()
    /**
     * Cleared by clear() and reassigned on a tap or when the selected row is bound.
     */
    private var lastSelected: ViewHolder? = null
    /**
     * NO_POSITION means no row is highlighted.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    val timeSelected = PublishSubject.create<Date>()

    /**
     * Gives 24 hourly slots, 00:00 to 23:00, and includeLast appends 23:59 as a 25th row.
     */
    fun hours(includeLast: Boolean = false) {
        clear()
        (0..23).map { initDate.addHours(it) }.forEach { add(it) }
        if (includeLast)
            add(initDate.addHours(23).addMinutes(59))
    }

    fun minutes() {
        clear()
        (0..59).map { initDate.addMinutes(it) }.forEach { add(it) }
    }

    fun hoursAndMinutes(includeLast: Boolean = false) {
        clear()
        // 5-minute steps from 00:00 to 23:50
        (0..286).map { initDate.addMinutes(it * 5) }.forEach { add(it) }
        if (includeLast)
            add(initDate.addHours(23).addMinutes(59))
    }

    /**
     * Keeps only the five-minute slots not earlier than fromTime, then always appends 23:59. Whole
     * timestamps are compared, so fromTime must fall on the base day; 10:32 on that day makes
     * 10:35 the first row.
     */
    @Synchronized
    fun hoursAndMinutesFrom(fromTime: Date) {
        clear()
        (0..286).map { initDate.addMinutes(it * 5) }.forEach {
            val diff = it.time - fromTime.time
            Log.d("ConsoleLogger", "TimeRangeAdapter it = $it fromTime = $fromTime diff = $diff")
            // Rows added here get no per-row notice; notifyDataSetChanged below refreshes the
            // list.
            if (it >= fromTime) items.add(it)
        }
        add(initDate.addHours(23).addMinutes(59))
        notifyDataSetChanged()
    }

    @Synchronized
    fun hoursFrom(fromTime: Date) {
        clear()
        (0..23).map { initDate.addHours(it) }.forEach {
            val diff = it.time - fromTime.time
            Log.d("ConsoleLogger", "TimeRangeAdapter it = $it fromTime = $fromTime diff = $diff")
            if (it >= fromTime) items.add(it)
        }
        add(initDate.addHours(23).addMinutes(59))
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        DataBindingUtil.inflate<ItemTimeRangeBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_time_range, parent, false
        ).let { ViewHolder(it) }

    override fun getItemCount(): Int = items.size

    /**
     * The highlight is worked out from selectedPosition on every bind, so a rebind redraws the
     * selection.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val isSelected = position == selectedPosition
        holder.bind(item, isSelected)
        if (isSelected) lastSelected = holder
        // A tap unhighlights the previous holder directly and marks this one, with no rebind,
        // before the time is published.
        holder.itemView.setOnClickListener {
            lastSelected?.unselect()
            holder.bind(item, true)
            lastSelected = holder
            selectedPosition = holder.adapterPosition
            timeSelected.onNext(item)
        }
    }

    fun clear() {
        // The size is read before clearing so that the removal notice covers every old row.
        val s = items.size
        items.clear()
        notifyItemRangeRemoved(0, s)
        lastSelected = null
        selectedPosition = RecyclerView.NO_POSITION
    }

    fun add(time: Date) {
        items.add(time)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Needs at least one row, since first() throws on an empty list. Row 0 shows as highlighted
     * when it is next bound, and that bind also sets lastSelected.
     */
    fun selectFirst() {
        val item = items.first()
        lastSelected?.unselect()
        selectedPosition = 0
        notifyItemChanged(0)
        timeSelected.onNext(item)
    }

    /**
     * Works like selectFirst, but for the final row.
     */
    fun selectLast() {
        val item = items.last()
        lastSelected?.unselect()
        selectedPosition = items.size - 1
        notifyItemChanged(items.size - 1)
        timeSelected.onNext(item)
    }

    class ViewHolder(binding: ItemTimeRangeBinding) : RecyclerView.ViewHolder(binding.root) {

        val viewModel = TimeRangeItemViewModel()

        init {
            binding.viewModel = viewModel
        }

        fun bind(time: Date, isSelected: Boolean = false) {
            viewModel.bind(time)
            itemView.isActivated = isSelected
            itemView.isSelected = isSelected
        }

        fun unselect() {
            itemView.isActivated = false
            itemView.isSelected = false
        }
    }

    companion object {
        /**
         * Every slot is an offset from this midnight, so slots differ only in time of day.
         */
        private val initDate: Date = Date(0L).with(2020, 0, 1, 0, 0, 0)
    }
}
