/*
 * Feeds a RecyclerView with the probes of one DevicesGPRSConnected and keeps each probe's
 * selection on the WiredDevicesGPRS object itself through its selected flag. setProbesGPRS must
 * run with a non-null device before getSelected, because currentGPRS is lateinit and is only
 * assigned there. Each bind derives a probe's flag from the preselected serial strings, and row
 * clicks then toggle that flag. getSelected collects the flagged probes and writes them back into
 * the same DevicesGPRSConnected it received, so the caller's object is changed and returned.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.selectToShowHistoric

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.model.DevicesGPRSConnected
import com.qualario.its.model.WiredDevicesGPRS
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import org.koin.core.component.KoinComponent

class SelectProbesGPRSAdapter(private val context: Context) :
	RecyclerView.Adapter<SelectProbesGPRSAdapter.MultiViewHolder>() {


	private lateinit var currentGPRS: DevicesGPRSConnected
	private var allGprs = ArrayList<WiredDevicesGPRS>()

	/**
	 * Serial numbers as strings; bind compares each against a probe's integer serial.
	 */
	private var elementosSeleccionados = ArrayList<String>()

	fun setProbesGPRS(probes: DevicesGPRSConnected?, elementosSeleccionados: ArrayList<String>) {


		this.elementosSeleccionados.clear()
		this.elementosSeleccionados.addAll(elementosSeleccionados)
		if (probes != null) {
			currentGPRS = probes
			// Probes are appended to allGprs without clearing it first, and the rows share these
			// objects with currentGPRS.
			probes.devicesGPRSConnected.forEach { probe -> allGprs.add(probe) }
			notifyDataSetChanged()
		}
	}


	override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MultiViewHolder {
		val vh: MultiViewHolder
		val presentationView =
			LayoutInflater.from(context).inflate(R.layout.item_probes_selector, viewGroup, false)
		vh = MultiViewHolder(presentationView)
		return vh
	}


	override fun onBindViewHolder(
		multiViewHolder: MultiViewHolder,
		position: Int
	) {
			multiViewHolder.bind(allGprs[position], elementosSeleccionados)
	}

	override fun getItemCount(): Int {
		return allGprs.size
	}

	fun getSelected(): DevicesGPRSConnected {
		val list = ArrayList<WiredDevicesGPRS>()
		// With probes 11, 12 and 13 where only 12 is flagged, the device's list becomes just [12],
		// replacing its full list.
		for (i in allGprs.indices) if (allGprs[i].selected) list.add(allGprs[i])
		currentGPRS.devicesGPRSConnected = list
		return currentGPRS
	}

	class MultiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {
		private val tvAliasProbe: TextView = itemView.findViewById(R.id.tvAgsInfo)
		private val tvThermografDesc: TextView = itemView.findViewById(R.id.tvThermografDesc)
		private val imageView: ImageView = itemView.findViewById(R.id.imageView)
		private val ivDevice: ImageView = itemView.findViewById(R.id.imageView15)
		private val viewColorDevice: View = itemView.findViewById(R.id.viewColorDevice)


		fun bind(device: WiredDevicesGPRS, elementosSeleccionados: ArrayList<String>) {
			// A probe with serialNumber 1234 and "1234" in the list ends with selected = true and
			// a visible checkmark; otherwise the flag is set false.
			var coincide = false
			elementosSeleccionados.forEach {
				if (device.serialNumber == it.toInt()) coincide = true
			}
			device.selected = coincide

			// TYPE_ST0 rows get the ST03 icon and ican_color. Every other type is split by the
			// wired flag into wired/ion_color or battery/its_color.
			when (device.deviceType) {
				DevicesTypeHex.TYPE_ST0 -> {
					viewColorDevice.setBackgroundColor(
						viewColorDevice.context.getColor(
							R.color.ican_color
						)
					)
					ivDevice.setImageResource(R.drawable.ic_st03)
				}
				else -> {
					if (device.wired) {
						ivDevice.setImageResource(R.drawable.ic_its_wired)
						viewColorDevice.setBackgroundColor(
							viewColorDevice.context.getColor(
								R.color.ion_color
							)
						)
					}
					else {
						ivDevice.setImageResource(R.drawable.ic_its_battery)
						viewColorDevice.setBackgroundColor(
							viewColorDevice.context.getColor(
								R.color.its_color
							)
						)
					}
				}
			}


			if (device.selected) imageView.visibility = View.VISIBLE
			else imageView.visibility = View.INVISIBLE

			// A TYPE_ST0 probe with serial 1234 at location "Fridge" reads "ST03 1234 - Fridge";
			// with an empty location it reads "ST03 1234".
			if (device.location.isEmpty()) tvAliasProbe.text = "${getDeviceType(device.deviceType)} ${device.serialNumber}"
			else tvAliasProbe.text = "${getDeviceType(device.deviceType)} ${device.serialNumber} - ${device.location}"
			tvThermografDesc.text = "${device.instantTemp} ºC"

			// The toggle changes the shared model object that getSelected later reads, and only
			// the checkmark's visibility is refreshed, without notifying the adapter.
			itemView.setOnClickListener {
				device.selected = !device.selected
				if (device.selected) imageView.visibility = View.VISIBLE
				else imageView.visibility = View.INVISIBLE
			}

		}

		/**
		 * Types other than the two listed map to an empty string, so their label starts with a
		 * space before the serial.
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
