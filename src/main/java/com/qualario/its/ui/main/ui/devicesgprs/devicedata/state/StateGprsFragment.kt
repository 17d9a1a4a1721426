/*
 * Shows the live state of a connected GPRS device and its cold-unit engines, backed by
 * StateGprsViewModel. onCreateView inflates the data-bound layout, grabs the views and observes
 * the view model's LiveData to set the device name, icon, data-received time and up to three
 * engine modes and setpoints. While resumed, a runnable posted on the view model's handler calls
 * checkData every 30 seconds; onPause removes everything pending on that handler. The print icon
 * opens SelectElementsPrintActivity with the report data once temperature readings exist, and
 * otherwise shows a toast.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.state

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.qualario.its.R
import com.qualario.its.databinding.FragmentDeviceGprsStateBinding
import com.qualario.its.ui.main.ui.bases.state.selectToPrint.SelectElementsPrintActivity
import com.qualario.its.utils.extensions.getStringOrNull
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.itslib.mdt3.response.DevicesTypeHex

class StateGprsFragment : Fragment() {

    private lateinit var binding: FragmentDeviceGprsStateBinding
    private lateinit var viewModel: StateGprsViewModel

    override fun onPause() {
        super.onPause()

        // A null token removes every pending callback and message on the handler, so polling stops
        // while the fragment is paused.
        viewModel.handler?.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Called before the loop is scheduled, because loopCheckDataStatus posts through
        // viewModel.handler and the ?. call posts nothing while handler is null.
        viewModel.enableHadler()
        loopCheckDataStatus()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_device_gprs_state,
            container,
            false
        )
        val root = binding.root
        viewModel = ViewModelProvider(this).get(StateGprsViewModel::class.java)
        // Shows the device list as a grid with two columns.
        binding.deviceListAdapter.layoutManager = GridLayoutManager(root.context, 2)
        binding.deviceListAdapter.itemAnimator = DefaultItemAnimator()
        binding.viewModel = viewModel
        // Lets the layout's binding expressions on viewModel follow LiveData changes for the
        // view's lifetime.
        binding.lifecycleOwner = viewLifecycleOwner
        val tvMatricula = root.findViewById<TextView>(R.id.tv_matricula)
        val ivPrint = root.findViewById<ImageView>(R.id.iv_print)
        val clMatriculaDevice = root.findViewById<ConstraintLayout>(R.id.clMatriculaDevice)
        val ivDeviceConected = root.findViewById<ImageView>(R.id.ivDeviceConnected)
        val ivDisconnect = root.findViewById<ImageView>(R.id.iv_disconnect)
        val ivMatriculaNueva = root.findViewById<ImageView>(R.id.ivMatriculaNueva)
        val clEquipoDeFrio = root.findViewById<ConstraintLayout>(R.id.clEquipoDeFrio)
        val tvZona1Motor = root.findViewById<TextView>(R.id.tvZona1Motor)
        val tvConsignaZona1 = root.findViewById<TextView>(R.id.tvConsignaZona1)
        val tvName = root.findViewById<TextView>(R.id.tv_name)
        val tvModoMotor2 = root.findViewById<TextView>(R.id.tvModoMotor2)
        val tvConsignaZona2 = root.findViewById<TextView>(R.id.tvConsignaZona2)
        val tvZona2Motor = root.findViewById<TextView>(R.id.tvZona2Motor)
        val tvConsignaZona3 = root.findViewById<TextView>(R.id.textView45)

        // The cold-unit panel stays GONE until dataCooler emits true. The plate block is
        // INVISIBLE, so it keeps its space, until a device name arrives.
        clEquipoDeFrio.visibility = View.GONE
        clMatriculaDevice.visibility = View.INVISIBLE
        // The same name fills both tvName and tvMatricula.
        viewModel.nameDeviceConnected.observe(viewLifecycleOwner, Observer {
            tvName.text = it
            tvMatricula.text = it
            clMatriculaDevice.visibility = View.VISIBLE
        })
        viewModel.fechaRecepcionDatos.observe(viewLifecycleOwner, Observer {
            // Shows the datos_recibidos label, then ": ", then the emitted value.
            binding.tvFechaRecepcionDatos.text = getString(R.string.datos_recibidos) + ": " + it
        })

        viewModel.deviceConnected.observe(viewLifecycleOwner, Observer {
            // MTIS and ION get their own icons. Any other type, null included, falls back to the
            // generic logo.
            when (it) {
                DevicesTypeHex.TYPE_MTIS -> ivDeviceConected.setImageResource(R.drawable.mti)
                DevicesTypeHex.TYPE_ION-> ivDeviceConected.setImageResource(R.drawable.ion)
                else ->ivDeviceConected.setImageResource(R.drawable.conecta_logo)

            }
        })

        viewModel.dataCooler.observe(viewLifecycleOwner, Observer {
            // The check compares against true, so a null Boolean also hides the panel.
            if (it == true) {
                clEquipoDeFrio.visibility = View.VISIBLE
            }
            else {
                clEquipoDeFrio.visibility = View.GONE

            }
        })

        ivDisconnect.setOnClickListener {

           activity?.onBackPressed()

        }
        viewModel.coldEngine1.observe(viewLifecycleOwner, Observer {
            // Each emitted engine must be non-null with a non-null WorkMode; otherwise the !!
            // throws.
            val coldEngine1 = it?.WorkMode!!
            tvZona1Motor.text = getStringOrNull(getModoMotor(coldEngine1)).toString()
            // The setpoint is shown followed by " ºC".
            tvConsignaZona1.text = "${getStringOrNull(it?.SetPointTemperature.toString())} ºC"


        })

        // Engine 2 fills tvModoMotor2 and tvConsignaZona2.
        viewModel.coldEngine2.observe(viewLifecycleOwner, Observer {
            val coldEngine2 = it?.WorkMode!!
            tvModoMotor2.text = getStringOrNull(getModoMotor(coldEngine2)).toString()
            tvConsignaZona2.text = "${getStringOrNull(it?.SetPointTemperature.toString())} ºC"


        })

        // Engine 3 fills tvZona2Motor and the view with id textView45.
        viewModel.coldEngine3.observe(viewLifecycleOwner, Observer {
            val coldEngine1 = it?.WorkMode!!
            tvZona2Motor.text = getStringOrNull(getModoMotor(coldEngine1)).toString()
            tvConsignaZona3.text = "${getStringOrNull(it?.SetPointTemperature.toString())} ºC"

        })

        loopCheckDataStatus()
        ivPrint.setOnClickListener {
            // Printing needs at least one current temperature reading.
            if (!viewModel.devicesTempCurrent.isNullOrEmpty() && viewModel.devicesTempCurrent.size >= 1) {
                val i = Intent(requireContext(), SelectElementsPrintActivity::class.java)
                i.putExtra(
                    "INTENT_KEY_STATEREPORT_TEMP",
                    viewModel.getReportData() as Parcelable
                )
                goToActivity(i)

            } else {

                // With no readings yet, the toast depends on the adapter. If it already has
                // devices, the count goes between the two strings, so 3 devices gives "...  3
                // ...". If it has none, the user is told to wait for the probes to load.
                if (viewModel.devicesConnectedAdapter.devices.size != 0) {
                    Toast.makeText(
                        context,
                            resources.getString(R.string.not_probes_but_alias) + " ${viewModel.devicesConnectedAdapter.devices.size} ${resources.getString(R.string.asignada_en_alias)}",
                        Toast.LENGTH_LONG
                    ).show()

                } else {
                    Toast.makeText(
                        context,
                            resources.getString(R.string.wait_loading_probes),
                        Toast.LENGTH_LONG
                    ).show()

                }
            }

        }

        return root
    }

    // Polls the view model for new data every 30 seconds while the handler is active
    private fun loopCheckDataStatus() {
        // The runnable reposts itself after each checkData, so the first check comes 30000 ms
        // after scheduling, not at once. It repeats until onPause clears the handler.
        viewModel.handler?.postDelayed(object : Runnable {
            override fun run() {
                viewModel.checkData()
                viewModel.handler?.postDelayed(this, 30000L)
            }
        }, 30000L)
    }

    /**
     * Turns a work-mode code into its label: 0 is off, 1 cooling, 2 heating, 3 defrosting, 5
     * pre-trip, 6 resting and 7 reserved. Code 4, like any other unlisted value, shows "-".
     */
    private fun getModoMotor(workMode: Int): String {
        return when (workMode) {
            0 -> getString(R.string.apagado)
            1 -> getString(R.string.enfriando)
            2 -> getString(R.string.calentando)
            3 -> getString(R.string.descongelando)
            5 -> getString(R.string.pre_viaje)
            6 -> getString(R.string.descansando)
            7 -> getString(R.string.reservado)
            else -> "-"
        }
    }
}
