/*
 * Lists DeviceItem wrappers around AGSDevice in a RecyclerView, each row bound through its
 * holder's own MtiDeviceItemViewModel. addDevice inserts or replaces entries by MAC address,
 * filterList swaps in a new list and remove clears it. A tap or long press marks one item
 * selected, clears the others, and emits the device on deviceSelected or deviceLongSelected.
 * Subscribers get only the events sent after they subscribe.
 */
package com.qualario.its.ui.connection.mti.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.ItemDeviceMtiBinding
import com.qualario.itslib.AGSDevice
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList

class MtiDevicesAdapter : RecyclerView.Adapter<MtiDevicesAdapter.ViewHolder>() {

    val deviceSelected: PublishSubject<AGSDevice> = PublishSubject.create()
    val deviceLongSelected: PublishSubject<AGSDevice> = PublishSubject.create()

    /**
     * Selection is kept on DeviceItem rather than on the holder, so it survives view recycling.
     */
    var items = mutableListOf<DeviceItem>()
    private var lastSelected: ViewHolder? = null

    fun remove() {
        items.clear()
        this.notifyDataSetChanged()
    }


    /**
     * The given list itself becomes items, so later addDevice or remove calls change that same
     * list object.
     */
    fun filterList(filterllist: ArrayList<DeviceItem>) {
        items = filterllist
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_device_mti,
                parent,
                false
            )
        )

    override fun getItemCount(): Int = items.size

    /**
     * Listeners are set again on every bind, so each one captures the item now shown at this
     * position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.bind(item)
        holder.itemView.setOnClickListener {
            // Other selected rows are cleared and notified first; this row is then rebound at once
            // so its highlight shows straight away.
            unselectAll()
            item.selected = true
            holder.bind(item)
            lastSelected = holder

            deviceSelected.onNext(item.device)
        }

        holder.itemView.setOnLongClickListener {
            unselectAll()
            item.selected = true
            holder.bind(item)
            lastSelected = holder

            deviceLongSelected.onNext(item.device)
            // Returning true consumes the long press, so the click listener does not also fire.
            return@setOnLongClickListener true
        }
    }


    fun addDevice(device: AGSDevice) {
        // The match is by MAC. A match at index 2 is replaced by a fresh DeviceItem, which resets
        // selected, and notifyItemChanged(2) is sent. With 3 items and no match, the device is
        // appended and notifyItemInserted(3) is sent.
        val idx = items.indexOfFirst { item -> item.device.mac == device.mac }
        if (idx != -1) {
            items[idx] = DeviceItem(device)
            notifyItemChanged(idx)
        } else {
            items.add(DeviceItem(device))
            notifyItemInserted(items.size - 1)
        }
    }

    private fun unselectAll() =
        items.forEachIndexed { index, item -> if (item.selected) {
            item.selected = false
            notifyItemChanged(index)
        }
        }

    class DeviceItem(val device: AGSDevice) {
        var selected = false
    }

    /**
     * binding.viewModel is set once in init; later binds only update that view model's LiveData.
     */
    class ViewHolder(binding: ItemDeviceMtiBinding) : RecyclerView.ViewHolder(binding.root) {

        var deviceItem: DeviceItem? = null

        val viewModel = MtiDeviceItemViewModel()

        init {
            binding.viewModel = viewModel
        }

        fun bind(deviceItem: DeviceItem) {
            this.deviceItem = deviceItem
            viewModel.bind(deviceItem.device)
            // Both activated and selected follow the flag, so layout selectors keyed on either
            // state apply.
            itemView.isActivated = deviceItem.selected
            itemView.isSelected = deviceItem.selected
        }

        /**
         * Clears the flag and view states without notifying the adapter.
         */
        fun unselect() {
            deviceItem?.selected = false
            itemView.isActivated = false
            itemView.isSelected = false
        }

    }

}
