/*
 * Lists the probes of one connected GPRS device, preselects those whose serial numbers came with
 * the launch intent, and, on accept, stores the chosen subset in
 * LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED before calling goBack. Selection state lives on
 * the probe objects inside SelectProbesGPRSAdapter, and this activity only reads it back through
 * getSelected. The number of probes allowed depends on SelectGprsPrintOptionActivity.PDF_OPTION.
 * Leaving with back resets the three print option flags.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.selectToShowHistoric

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.model.DevicesGPRSConnected
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.print.SelectGprsPrintOptionActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.log

class SelectElementsToShowActivity : AppCompatActivity() {


	private var actualState: DevicesGPRSConnected? = null
	private var dataProbesAdapter: SelectProbesGPRSAdapter? = null
	private lateinit var recyclerView: RecyclerView


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_select_elements_to_show)


		val accept = findViewById<Button>(R.id.btnSelectProbes)
		recyclerView = findViewById(R.id.rvProbes)

		val context: Context = this


		recyclerView.apply {
			layoutManager = LinearLayoutManager(context)
			addItemDecoration(
				DividerItemDecoration(
					context,
					DividerItemDecoration.VERTICAL
				)
			)
		}


		val selectedProbesState: DevicesGPRSConnected? =
			intent.getParcelableExtra("INTENT_KEY_SELECTPROBES_TEMP")
		if (selectedProbesState != null) {
			// A new device state from the intent empties any previously stored temporary selection
			// before this screen builds its own.
			LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED.devicesGPRSConnected.clear()

			log("StateReportActivity.actualState = $selectedProbesState")

			actualState = selectedProbesState
		}

		// Copied serial numbers, as strings, that the adapter compares with each probe to
		// preselect it; a missing or empty extra leaves this empty, so nothing starts selected.
		val elementosSeleccionados = ArrayList<String>()
		val listaDeElementos: ArrayList<String>? = intent.getStringArrayListExtra("INTENT_KEY_DEVICES_LOAD")
		if (listaDeElementos != null) {
			elementosSeleccionados.clear()
			if (listaDeElementos.size != 0) elementosSeleccionados.addAll(listaDeElementos)
		}


		dataProbesAdapter = SelectProbesGPRSAdapter(context)
		recyclerView.adapter = dataProbesAdapter
		// actualState stays null if the intent carried no device state, in which case the adapter
		// shows no rows.
		dataProbesAdapter!!.setProbesGPRS(actualState, elementosSeleccionados)


		accept.setOnClickListener {
			// getSelected rebuilds the list from each probe's selected flag on every click. For
			// example, five flagged probes are accepted when PDF_OPTION is true; otherwise they
			// trigger the four-maximum toast.
			if (dataProbesAdapter!!.getSelected().devicesGPRSConnected.size > 0) {
				if (SelectGprsPrintOptionActivity.PDF_OPTION) {
					LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED = dataProbesAdapter!!.getSelected()
					goBack()
				} else if ((dataProbesAdapter?.getSelected()?.devicesGPRSConnected?.size ?: 0) <= 4) {
					LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED = dataProbesAdapter?.getSelected()!!
					goBack()
				} else {
					Toast.makeText(this, getString(R.string.debe_de_seleccionar_4_como_m_ximo), Toast.LENGTH_SHORT).show()
				}
			}
			else {
				Toast.makeText(
					this,
					resources.getString(R.string.select_one_probe),
					Toast.LENGTH_LONG
				).show()
			}
		}

	}


	override fun onBackPressed() {
		super.onBackPressed()
		// The flags are shared statics read by this and other screens, so they are cleared here to
		// keep a later visit from inheriting the print mode.
		SelectGprsPrintOptionActivity.PDF_OPTION = false
		SelectGprsPrintOptionActivity.SHARE_OPTION = false
		SelectGprsPrintOptionActivity.TICKET_OPTION = false
	}
}
