/*
 * Backs a RecyclerView of probe records where tapping a row toggles the record's own selected flag
 * and a tick image. setProbes copies the records into a private list, and getSelected later
 * filters that list. getSelected writes the result back into the same TempCurrentState object and
 * returns it. The holder picks an icon and unit from the device type, humidity flag and wiring,
 * and builds a label from type name, serial and location.
 */
package com.qualario.its.ui.main.ui.bases.state.selectToPrint

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualario.its.R
import com.qualario.its.model.CurrentTempRecord
import com.qualario.its.model.TempCurrentState
import com.qualario.itslib.mdt3.response.DevicesTypeHex

import org.koin.core.component.KoinComponent

class SelectProbesAdapter(private val context: Context) : RecyclerView.Adapter<SelectProbesAdapter.MultiViewHolder>() {

    /**
     * This is the object passed to setProbes. getSelected replaces its records in place, so the
     * caller's reference sees the filtered list too.
     */
    private lateinit var tempCurrentState: TempCurrentState
    /**
     * This is a separate copy of the original records, so the full list survives after the state's
     * records are overwritten.
     */
    private var all = ArrayList<CurrentTempRecord>()
    fun setProbes(probes: TempCurrentState?) {
        probes?.let { tempCurrentState = it }
        // Records are appended without clearing, so each call adds rows to the ones already shown.
        for (p in probes!!.records) {
            all.add(p)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MultiViewHolder {
        return MultiViewHolder(LayoutInflater.from(context).inflate(R.layout.item_probes_selector, viewGroup, false))
    }

    override fun onBindViewHolder(multiViewHolder: MultiViewHolder, i: Int) {
        multiViewHolder.bind(all[i])
    }

    override fun getItemCount(): Int {
        return all.size
    }

    // Replaces the state's records with the selected ones and returns the state
    fun getSelected(): TempCurrentState {
        val selected = arrayListOf<CurrentTempRecord>()
        // Selection is read from each record's flag, which the row click listener in bind toggles.
        // The adapter keeps no separate set of selected positions.
        all.forEachIndexed { index, currentTempRecord ->
            if(all[index].selected) {
                selected.add(currentTempRecord)
            }
        }
        tempCurrentState.records = selected
        return tempCurrentState
    }

    class MultiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {
        private val tvAliasProbe = itemView.findViewById<TextView>(R.id.tvAgsInfo)
        private val tvThermografDesc = itemView.findViewById<TextView>(R.id.tvThermografDesc)
        private val imageView = itemView.findViewById<ImageView>(R.id.imageView)
        private val ivDevice: ImageView = itemView.findViewById(R.id.imageView15)

        fun bind(device: CurrentTempRecord) {

            // Degrees Celsius is the default unit. The humidity branch below replaces it with a
            // percent sign.
            tvThermografDesc.text = "${device.instantTemp} \u00baC"

            if (device.deviceType == DevicesTypeHex.TYPE_ST0) {
                if (device.typeProbeHumedad) {
                    ivDevice.setImageResource(R.drawable.st03_humedad_pegatina)
                    tvThermografDesc.text = "${device.instantTemp} %"
                } else {
                    ivDevice.setImageResource(R.drawable.ic_st03)
                }
            } else {
                // Any device that is not ST0 shows the wired icon only when statusDevice exists
                // and reports wired. Otherwise it shows the battery icon.
                val statusDevice = device.statusDevice
                ivDevice.setImageResource(
                    if (statusDevice != null && statusDevice.wired) {
                        R.drawable.ic_its_wired
                    } else {
                        R.drawable.ic_its_battery
                    }
                )
            }
            // This is set on every bind, so a recycled holder shows the tick state of the record
            // it now displays.
            imageView.visibility = if(device.selected) View.VISIBLE else View.INVISIBLE

            // The label is, for example, "ST03 1234" with no location, or "ST03 1234 - Freezer"
            // when a location is set.
            tvAliasProbe.text = if (device.location.isEmpty()) {
                getDeviceType(device.deviceType) + " " + device.serialNumber
            } else {
                getDeviceType(device.deviceType) + " " + device.serialNumber + " - " + device.location
            }

            // The listener is re-attached on each bind, so it captures the record currently shown.
            // Only this row's image is updated, and the adapter is not notified.
            itemView.setOnClickListener {
                device.selected = !device.selected
                imageView.visibility = if(device.selected) View.VISIBLE else View.INVISIBLE
            }
        }

        /**
         * Device types not listed here map to an empty name, so the label starts with a space
         * before the serial.
         */
        private fun getDeviceType(deviceType: DevicesTypeHex): String {
            return when (deviceType) {
                DevicesTypeHex.TYPE_ST0 -> "ST03"
                DevicesTypeHex.TYPE_WIRELESS_PROBE -> "iTS Compat"
                else -> ""
            }
        }
    }

}
