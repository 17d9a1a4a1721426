/*
 * Shows probe readings in a RecyclerView. Each row inflates a data-bound layout, and binding wraps
 * the probe at that position in a DevicesiColdTemperatureModel for the layout, then writes the
 * alias label on the view directly. Callers fill the public devices list, and removeList empties
 * it.
 */
package com.qualario.its.ui.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.ItemIcoldDevicesTempBinding
import com.qualario.its.ui.main.adapters.models.DevicesiColdTemperatureModel
import com.qualario.itslib.mdt3.response.onlineReport.models.IColdModel
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent

class DevicesTempiColdDataAdapter : RecyclerView.Adapter<DevicesTempiColdDataAdapter.ViewHolder>(),
    KoinComponent {

    val itemUnlink: PublishSubject<IColdModel.IColdDataProbes> = PublishSubject.create()
    /**
     * This is a plain var with no setter logic, so assigning a new list does not refresh the view
     * and the caller must notify after replacing it. removeList clears this same list in place.
     */
    var devices: MutableList<IColdModel.IColdDataProbes> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemIcoldDevicesTempBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_icold_devices_temp,
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = devices.get(position)
        holder.bind(device)
    }

    fun removeList() {
        this.devices.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemIcoldDevicesTempBinding) :
        RecyclerView.ViewHolder(binding.root), KoinComponent {
        var deviceItem: IColdModel.IColdDataProbes? = null

        fun bind(device: IColdModel.IColdDataProbes) {
            this.deviceItem = device
            // The view model supplies the formatted temperature. The alias label set below goes
            // straight onto the view, prefixed with the txt_alias string and a space.
            binding.viewModel = DevicesiColdTemperatureModel(device, binding.root.context)
            binding.aliasHubAsociado.text =
                binding.root.context.getString(R.string.txt_alias) + " " + device.alias
        }

    }
}
