/*
 * Shows wired, battery and ST0 devices as RecyclerView rows. Each row is bound to a
 * DevicesTemperatureModel, with icons picked from the device's type, lab mode, status and battery
 * level. The caller fills the public devices list and notifies the adapter; removeList empties it
 * and redraws. Tapping a row clears the selected flag on every other device, marks the tapped one,
 * redraws it and emits it on itemUnlink, so at most one device carries the flag after a tap.
 * ViewHolder.bind may change the item itself, rewriting deviceType and lowering alias, so the list
 * ends up holding values already adjusted for display.
 */
package com.qualario.its.ui.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.ItemDevicesLabBinding
import com.qualario.its.ui.main.adapters.models.DevicesTemperatureModel
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent

class DevicesLabDataAdapter : RecyclerView.Adapter<DevicesLabDataAdapter.ViewHolder>(), KoinComponent {
    /**
     * Subject with no replay: only subscribers present at the moment of a tap receive the tapped
     * device.
     */
    val itemUnlink = PublishSubject.create<WiredDevices>()
    /**
     * Backing list read directly by getItemCount and onBindViewHolder; any change made from
     * outside needs a matching notify call.
     */
    var devices = mutableListOf<WiredDevices>()

    /**
     * Clears the flag on each selected device and notifies that position, so RecyclerView rebinds
     * the row with its cleared state.
     */
    private fun unselectAll() {
        devices.forEachIndexed { index, claim ->
            if (claim.selected) {
                claim.selected = false
                notifyItemChanged(index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemDevicesLabBinding>(LayoutInflater.from(parent.context), R.layout.item_devices_lab, parent, false)
        return ViewHolder(binding)

    }

    override fun getItemCount(): Int = devices.size

    /**
     * The click listener is replaced on every bind, so a recycled holder always acts on the item
     * it currently shows.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = devices[position]
        holder.bind(item)

        holder.itemView.setOnClickListener {
            // Runs before the new flag is set, so a tap on an already selected item leaves it
            // selected after the pass.
            unselectAll()

            item.selected = true
            // Rebinds the holder directly instead of going through a notify call for the tapped
            // position.
            holder.bind(item)
            itemUnlink.onNext(item)
        }

    }
    fun removeList() {
        devices.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemDevicesLabBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {
        var deviceItem: WiredDevices? = null
        fun bind(item: WiredDevices) {
            deviceItem = item
            binding.viewModel = DevicesTemperatureModel(item)
            // ST0 devices show the plain alias, drop the battery icon with GONE and use the ST03
            // image with the ican_color divider; lab mode and status icons are not touched in this
            // branch.
            if (item.deviceType == DevicesTypeHex.TYPE_ST0) {
                binding.tvNumberAlias.setText(binding.root.context.getString(R.string.txt_alias) + " " + item.alias)
                binding.imageView3.visibility = View.GONE

                binding.ivITS.setImageResource(R.drawable.ic_st03)
                binding.divider.setBackgroundColor(binding.constraintLayout2.context.resources.getColor(R.color.ican_color)
                )
            } else {
                // Every non-ST0 device is rewritten on the item itself, so any later reader of
                // deviceType sees TYPE_WIRELESS_PROBE.
                item.deviceType = DevicesTypeHex.TYPE_WIRELESS_PROBE

                // labMode 1 shows the test tube and 2 the tube-off image; any other value leaves
                // imageView13 as it was.
                if(item.labMode == 1){
                    binding.imageView13.setImageResource(R.drawable.test_tube)
                }else if(item.labMode == 2){
                    binding.imageView13.setImageResource(R.drawable.test_tube_off)
                }

                // status true picks the green circle, false the red one.
                if(item.status)
                    binding.imageView16.setImageResource(R.drawable.checkbox_green_circle)
                else
                    binding.imageView16.setImageResource(R.drawable.checkbox_red_circle)

                // Wired probes hide the battery icon but keep the battery level text visible.
                if (item.wired) {
                    binding.ivITS.setImageResource(R.drawable.ic_its_wired)
                    binding.divider.setBackgroundColor(binding.constraintLayout2.context.resources.getColor(R.color.ion_color))
                    binding.tvNumberAlias.setText(binding.root.context.getString(R.string.txt_alias) + " " + item.alias)
                    binding.imageView3.visibility = View.GONE
                    binding.tvBaterryLevel.visibility = View.VISIBLE
                } else {
                    binding.ivITS.setImageResource(R.drawable.ic_its_battery)
                    binding.divider.setBackgroundColor(binding.constraintLayout2.context.resources.getColor(R.color.its_color))

                    // Battery probes show an "i" prefix; aliases above 40 are first reduced by 40,
                    // e.g. 45 becomes "i5". The reduction is stored back on the item, so rebinding
                    // it does not subtract again.
                    if (item.alias > 40) {
                        item.alias -= 40
                    }
                    binding.tvNumberAlias.setText(binding.root.context.getString(R.string.alias) + " i" + item.alias)

                    // Thresholds: 70 or more is high and above 20 up to below 70 is medium, so
                    // exactly 20, anything lower and -1.0 all pick the low icon.
                    if (item.levelBatery >= 70) {
                        binding.imageView3.setImageResource(R.drawable.battery_high)
                    } else if (item.levelBatery > 20  && item.levelBatery < 70 ) {
                        binding.imageView3.setImageResource(R.drawable.battery_medium)
                    } else {
                        binding.imageView3.setImageResource(R.drawable.battery_low)
                    }
                    // -1.0 marks an unknown level; the icon picked above is hidden with INVISIBLE,
                    // which keeps its space in the layout.
                    if (item.levelBatery == -1.0) {
                        binding.imageView3.visibility = View.INVISIBLE
                        binding.tvBaterryLevel.visibility = View.INVISIBLE
                    } else {
                        binding.imageView3.visibility = View.VISIBLE
                        binding.tvBaterryLevel.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
