/*
 * Shows AGSDevice entries in a RecyclerView and reports taps through two Rx subjects. Each row's
 * DeviceItem carries a selected flag, and ViewHolder.bind copies it into the row's activated and
 * selected view states. A tap clears every other selected item, marks the tapped one and emits its
 * device. A long tap does the same and also emits on the long-press subject. addDevice updates or
 * appends by MAC address, while filterList swaps in a whole list.
 */
package com.qualario.its.ui.devices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.ItemDeviceBinding
import com.qualario.itslib.AGSDevice
import io.reactivex.subjects.PublishSubject

class DevicesAdapter : RecyclerView.Adapter<DevicesAdapter.ViewHolder>() {

    class DeviceItem(val deviceIts: AGSDevice) {
        var selected = false
    }

    class ViewHolder(binding: ItemDeviceBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each holder owns one view model, attached to the binding once in init; bind then only
         * feeds it a device.
         */
        val viewModel: DeviceItemViewModel = DeviceItemViewModel()
        var deviceItem: DeviceItem? = null

        init {
            binding.viewModel = viewModel
        }

        fun bind(deviceItem: DeviceItem) {
            this.deviceItem = deviceItem
            viewModel.bind(deviceItem.deviceIts)
            itemView.isActivated = deviceItem.selected
            itemView.isSelected = deviceItem.selected
        }

        fun unselect() {
            if (deviceItem != null) {
                deviceItem!!.selected = false
            }
            itemView.isActivated = false
            itemView.isSelected = false
        }
    }

    val deviceSelected: PublishSubject<AGSDevice> = PublishSubject.create()
    val deviceLongSelected: PublishSubject<AGSDevice> = PublishSubject.create()


    var items = mutableListOf<DeviceItem>()
    private var lastSelected: ViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemDeviceBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_device,
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener captures this position's item and is replaced when a recycled holder is
        // rebound. unselectAll notifies changed rows so they rebind with their flag cleared, and
        // the direct bind call updates this row immediately.
        holder.itemView.setOnClickListener {
            unselectAll()
            item.selected = true
            holder.bind(item)
            lastSelected = holder
            deviceSelected.onNext(item.deviceIts)
        }
        holder.itemView.setOnLongClickListener {
            unselectAll()
            item.selected = true
            holder.bind(item)
            lastSelected = holder
            deviceSelected.onNext(item.deviceIts)
            deviceLongSelected.onNext(item.deviceIts)
            // Returning true consumes the long press so no ordinary click follows it.
            true
        }
    }

    // Replaces the item with the same MAC address, or appends the device if none matches.
    fun addDevice(device: AGSDevice) {
        var index = -1
        for (i in items.indices) {
            if (items[i].deviceIts.mac == device.mac) {
                index = i
                break
            }
        }
        if (index != -1) {
            // A fresh DeviceItem starts unselected, so updating a selected device drops its
            // highlight. Example: with MACs [A, B], adding B replaces index 1; adding C appends it
            // and notifies an insertion at 2.
            items[index] = DeviceItem(device)
            notifyItemChanged(index)
        } else {
            items.add(DeviceItem(device))
            notifyItemInserted(items.size - 1)
        }
    }

    private fun unselectAll() {
        for ((index, item) in items.withIndex()) {
            if (item.selected) {
                item.selected = false
                notifyItemChanged(index)
            }
        }
    }

    fun filterList(filterllist: ArrayList<DeviceItem>) {
        // The given list becomes the backing list itself, and a full refresh redraws every row.
        items = filterllist
        notifyDataSetChanged()
    }

}
