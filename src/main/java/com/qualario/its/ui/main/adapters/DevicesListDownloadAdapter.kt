/*
 * Lists WiredDevices as selectable download rows, where a tap makes the touched device the only
 * selected one. The caller fills devices and notifies the adapter; removeList empties it and
 * redraws. Selection lives on each item's selected flag, and bind copies that flag into the row's
 * view states, so a holder recycled onto another item shows that item's state.
 */
package com.qualario.its.ui.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.ItemDeviceDownloadTempBinding
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices

class DevicesListDownloadAdapter : RecyclerView.Adapter<DevicesListDownloadAdapter.ViewHolder>() {
    /**
     * Set to the tapped row's holder on each tap; nothing in this class reads it back.
     */
    private var lastSelected: ViewHolder? = null
    var devices = mutableListOf<WiredDevices>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemDeviceDownloadTempBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_device_download_temp,
            parent,
            false
        )
        return ViewHolder(binding)

    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = devices[position]
        holder.bind(item)

        holder.itemView.setOnClickListener {
            // Clears every flagged item first and notifies their positions, then marks and rebinds
            // the tapped row directly.
            unselectAll()
            item.selected = true
            holder.bind(item)
            lastSelected = holder
        }

    }

    fun removeList() {
        devices.clear()
        notifyDataSetChanged()
    }
    private fun unselectAll() {
        devices.forEachIndexed { index, claim ->
            if (claim.selected) {
                claim.selected = false
                notifyItemChanged(index)

            }

        }
    }

    class ViewHolder(val binding: ItemDeviceDownloadTempBinding) : RecyclerView.ViewHolder(binding.root) {
        var deviceItem: WiredDevices? = null
        fun bind(item: WiredDevices) {
            deviceItem = item
            // Both activated and selected are set from the same flag, so drawables keyed on either
            // state follow the item.
            itemView.isActivated = item.selected
            itemView.isSelected = item.selected
        }
    }


}
