/*
 * Shows temperature devices as rows bound to a DevicesTemperatureModel. The icon, divider colour,
 * alias text and battery display are chosen from the device type, humidity flag, wired flag and
 * battery level. The caller fills devices and notifies the adapter; a tap clears the selected flag
 * everywhere, marks and redraws the tapped device and emits it on itemUnlink. bind can change the
 * item it shows: non-ST0 devices are retyped as wireless probes, and battery aliases above 40 are
 * lowered in place.
 */
package com.qualario.its.ui.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.ItemDevicesTempBinding
import com.qualario.its.ui.main.adapters.models.DevicesTemperatureModel
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent

class DevicesTempDataAdapter : RecyclerView.Adapter<DevicesTempDataAdapter.ViewHolder>(), KoinComponent {
    /**
     * Emits on every tap, including a repeat tap on the same row, and keeps nothing for
     * subscribers that arrive later.
     */
    val itemUnlink = PublishSubject.create<WiredDevices>()
    var devices = mutableListOf<WiredDevices>()


    /**
     * Clears the flag on each selected device and notifies that position, so its row is rebound
     * unselected.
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
        val binding = DataBindingUtil.inflate<ItemDevicesTempBinding>(LayoutInflater.from(parent.context), R.layout.item_devices_temp, parent, false)
        return ViewHolder(binding)

    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = devices[position]
        holder.bind(item)

        // The listener is replaced on each bind, so it always refers to the item this holder now
        // shows.
        holder.itemView.setOnClickListener {
            unselectAll()
            item.selected = true
            holder.bind(item)
            itemUnlink.onNext(item)
        }

    }


    /**
     * Empties the backing list; no change notification is sent from here.
     */
    fun removeList() {
        devices.clear()
    }


    class ViewHolder(val binding: ItemDevicesTempBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {
        var deviceItem: WiredDevices? = null
        fun bind(item: WiredDevices) {
            deviceItem = item
            binding.viewModel = DevicesTemperatureModel(item)
            // ST0 devices split on typeProbeHumedad: humidity probes get the humidity sticker
            // image and st03_wet_color divider, the others the ST03 image and st03_temp_color.
            if (item.deviceType == DevicesTypeHex.TYPE_ST0) {

                if(item.typeProbeHumedad){
                    binding.ivITS.setImageResource(R.drawable.st03_humedad_pegatina)
                    binding.divider.setBackgroundColor(
                        binding.constraintLayout2.context.resources.getColor(R.color.st03_wet_color)
                    )
                }else{
                    binding.ivITS.setImageResource(R.drawable.ic_st03)
                    binding.divider.setBackgroundColor(
                        binding.constraintLayout2.context.resources.getColor(R.color.st03_temp_color)
                    )
                }

                // Both ST0 kinds show the plain alias and remove the battery icon from the layout
                // with GONE.
                binding.tvNumberAlias.setText(binding.root.context.getString(R.string.txt_alias) + " " + item.alias)
                binding.imageView3.visibility = View.GONE
            } else {
                // Rewritten on the item itself, so every non-ST0 device reads as
                // TYPE_WIRELESS_PROBE from here on.
                item.deviceType = DevicesTypeHex.TYPE_WIRELESS_PROBE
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
                    // e.g. 43 becomes "i3". The new value is stored on the item, so a later bind
                    // does not reduce it again.
                    if (item.alias > 40) {
                        item.alias -= 40
                    }
                    binding.tvNumberAlias.setText(binding.root.context.getString(R.string.txt_alias) + " i" + item.alias)

                    // Thresholds: 70 or more is high and above 20 up to below 70 is medium, so
                    // exactly 20, lower values and -1.0 pick the low icon.
                    if (item.levelBatery >= 70) {
                        binding.imageView3.setImageResource(R.drawable.battery_high)
                    } else if (item.levelBatery > 20 && item.levelBatery < 70) {
                        binding.imageView3.setImageResource(R.drawable.battery_medium)
                    } else {
                        binding.imageView3.setImageResource(R.drawable.battery_low)
                    }
                    // -1.0 marks an unknown level; both the icon and the text are hidden with
                    // INVISIBLE, keeping their space in the row.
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
