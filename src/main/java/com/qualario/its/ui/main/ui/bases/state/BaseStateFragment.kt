/*
 * Shows the live state of the connected device. onCreateView inflates a data-bound layout, sets up
 * two two-column grids, then subscribes to the view model's LiveData so each emission updates its
 * own views: name, type icon, door and cold status, cooler zones, plate, GSM signal and
 * satellites. Click handlers open the location, detail and print activities or disconnect through
 * the host activity. A self-reposting runnable on the view model's handler refreshes data every
 * two minutes until onDestroyView removes it, and onResume also refreshes.
 */
package com.qualario.its.ui.main.ui.bases.state

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.qualario.its.R
import com.qualario.its.databinding.FragmentMtiStateBinding
import com.qualario.its.ui.main.ui.bases.MtiActivity
import com.qualario.its.ui.main.ui.bases.state.changelocation.ChangeLocation
import com.qualario.its.ui.main.ui.bases.state.details.DeviceSelectDetails
import com.qualario.its.ui.main.ui.bases.state.selectToPrint.SelectElementsPrintActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.getStringOrNull
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.toParcelableObjetWirdDevices
import com.qualario.itslib.getTipeFirmwareMTi
import com.qualario.itslib.isTermotel
import com.qualario.itslib.mdt3.response.DevicesTypeHex

class BaseStateFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before that throws because it is lateinit.
     */
    private lateinit var binding: FragmentMtiStateBinding

    /**
     * Scoped to this fragment, so the same view model instance survives view recreation and
     * configuration changes.
     */
    private val viewModel: BaseStateViewModel by viewModels()

    /**
     * Kept so onDestroyView can remove the exact runnable posted in onCreateView.
     */
    private var updateRunnable: Runnable? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Refreshes on every return to the foreground, then forces the adapter to redraw all items
        // rather than diffing changes.
        viewModel.updateData()
        viewModel.devicesConnectedAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this the runnable keeps reposting itself every two minutes after the view is
        // gone, since it always re-schedules through the view model's handler.
        updateRunnable?.let { viewModel.handler?.removeCallbacks(it) }
        updateRunnable = null
    }

    //DataBindingUtil ->patron used to link a view
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val root = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_mti_state, container, false).let {
            //call binding for data binding (switch of real time dta)
            binding = it as FragmentMtiStateBinding
            it.root
        }

        //grid loyaut manager to shows multiples columns la apk -> two collums
        binding.deviceListAdapter.layoutManager = GridLayoutManager(root.context, 2)

        //default animation
        binding.deviceListAdapter.itemAnimator = DefaultItemAnimator()

        // The second list uses the same two-column grid and animator as the first.
        binding.deviceListAdapteriCold.layoutManager = GridLayoutManager(root.context, 2)
        binding.deviceListAdapteriCold.itemAnimator = DefaultItemAnimator()

        //bind viewModel so we can access access to live data and functions
        binding.viewModel = viewModel

        //allow listen live data changes
        binding.lifecycleOwner = viewLifecycleOwner

        //show top bar
        val topbar = activity?.findViewById<ConstraintLayout>(R.id.ll_topbar)
        // Looked up in the host activity; if the fragment is detached or the id is absent the safe
        // call does nothing.
        topbar?.visibility = View.VISIBLE

        //view of matricula form and information
        val tvMatricula = root.findViewById<TextView>(R.id.tv_matricula)
        val ivPrint = root.findViewById<ImageView>(R.id.iv_print)
        val clMatriculaDevice = root.findViewById<ConstraintLayout>(R.id.clMatriculaDevice)
        val ivTypeDeviceConnected = root.findViewById<ImageView>(R.id.ivDeviceConnected)
        val ivDisconnectButton = root.findViewById<ImageView>(R.id.iv_disconnect)
        val ivNewMatricula = root.findViewById<ImageView>(R.id.ivMatriculaNueva)
        val clEquipoDeFrio = root.findViewById<ConstraintLayout>(R.id.clEquipoDeFrio)
        val clICold = root.findViewById<ConstraintLayout>(R.id.clIcold)
        val tvDigitalFrio = root.findViewById<TextView>(R.id.textView29)
        val tvDigitalFrioStatus = root.findViewById<TextView>(R.id.textView32)
        val ivOpenDoorColdStatus = root.findViewById<ImageView>(R.id.imageView18)
        val ivStatusCold = root.findViewById<ImageView>(R.id.imageView17)
        val tvNameOfDeviceConnected = root.findViewById<TextView>(R.id.tv_name)

        val tvZona1Motor = root.findViewById<TextView>(R.id.tvZona1Motor)
        val tvModoMotor2 = root.findViewById<TextView>(R.id.tvModoMotor2)
        val tvZona2Motor = root.findViewById<TextView>(R.id.tvZona2Motor)
        val tvConsignaZona1 = root.findViewById<TextView>(R.id.tvConsignaZona1)
        val tvConsignaZona2 = root.findViewById<TextView>(R.id.tvConsignaZona2)
        val tvConsignaZona3 = root.findViewById<TextView>(R.id.textView45)
        val doorCold = root.findViewById<TextView>(R.id.textView33)
        val signalGPS = root.findViewById<TextView>(R.id.tv_adjust)
        val numSatellites = root.findViewById<TextView>(R.id.tv_satellite)
        val ivGSMOrGPSStatus = root.findViewById<ImageView>(R.id.imageView5)

        //update information boton
        val imageView25 = root.findViewById<ImageView>(R.id.imageView25)
        // Manual refresh; the same call the timer and onResume make.
        imageView25.setOnClickListener {

            viewModel.updateData()
        }

        // INVISIBLE keeps the plate card's space in the layout until a plate arrives; the two
        // cooler panels are GONE until their data shows up.
        clMatriculaDevice.visibility = View.INVISIBLE
        clEquipoDeFrio.visibility = View.GONE
        clICold.visibility = View.GONE

        //get name of device connected
        viewModel.nameDeviceConnected.observe(viewLifecycleOwner, Observer {
            tvNameOfDeviceConnected.text = it

        })

        //change icont type of device connected depends on type
        viewModel.deviceConnected.observe(viewLifecycleOwner, Observer {
            // Only these two types change the icon; any other value leaves the previous image in
            // place.
            when (it) {
                DevicesTypeHex.TYPE_MTIS -> ivTypeDeviceConnected.setImageResource(R.drawable.mti)
                DevicesTypeHex.TYPE_ION -> ivTypeDeviceConnected.setImageResource(R.drawable.ion)
                else -> {}
            }
        })

        //update door status: closed unless the value is 0
        viewModel.openDoor.observe(viewLifecycleOwner, Observer {

            // Any nonzero value counts as closed, so 1 and 255 both show the closed text and icon;
            // only 0 means open.
            if (it != 0) {
                //door is closed
                doorCold.text =
                    getString(R.string.puerta_cerrada)
                ivOpenDoorColdStatus.setImageResource(R.drawable.icono_puerta)
            } else {
                //door is open
                doorCold.text =
                    getString(R.string.puerta_abierta)
                ivOpenDoorColdStatus.setImageResource(R.drawable.icono_puerta_abierta)
            }
        })

        //digital entry number shown as 1..2..etc
        viewModel.idColdEngineEntry.observe(viewLifecycleOwner, Observer {
            // The entry index is zero-based and shown one-based: 0 displays as the label followed
            // by 1.
            tvDigitalFrio.text = getString(R.string.digital_conf).plus(it + 1)
        })

        //cold status: on unless the value is 0
        viewModel.statusCold.observe(viewLifecycleOwner, Observer {

            // Same rule as the door: any nonzero value means on, 0 means off.
            if (it != 0) {
                tvDigitalFrioStatus.text = "| " + getString(R.string.estado_encendido)
                ivStatusCold.setImageResource(R.drawable.checkbox_green_circle)
            } else {
                tvDigitalFrioStatus.text = "| " + getString(R.string.estado_apagado)
                ivStatusCold.setImageResource(R.drawable.checkbox_red_circle)
            }
        })


        viewModel.itemUnlink.observe(viewLifecycleOwner, Observer {
            // A null item is ignored; otherwise the item is converted to a parcelable and passed
            // to the detail screen under INTENT_KEY_DEVICE_DETAIL.
            if (it != null) {
                val itemDetailIntent = Intent(requireContext(), DeviceSelectDetails::class.java).apply {
                    putExtra(
                        "INTENT_KEY_DEVICE_DETAIL",
                        toParcelableObjetWirdDevices(it)
                    )
                }

                goToActivity(itemDetailIntent)
            }

        })

        // The first post uses this captured handler, but each later run reads viewModel.handler
        // again.
        var handler = viewModel.handler
        //handler to run updateData() each 2 minutos
        var runnable = object : Runnable {
            // Each run refreshes and then schedules itself again, so one post starts an endless
            // two-minute cycle.
            override fun run() {

                viewModel.updateData()
                viewModel.handler?.postDelayed(this, 2 * 60000.toLong())
            }
        }

        // 2 * 60000 ms is 120000 ms, two minutes. If the handler is null nothing is scheduled, but
        // the runnable is still stored below.
        handler?.postDelayed(runnable, 2 * 60000.toLong())
        updateRunnable = runnable

        // Both the new-plate icon and the plate card open the same ChangeLocation screen.
        ivNewMatricula.setOnClickListener {
            val intent = Intent(requireContext(), ChangeLocation::class.java)
            goToActivity(intent)
        }

        clMatriculaDevice.setOnClickListener {
            val changeLocationIntent = Intent(requireContext(), ChangeLocation::class.java)
            goToActivity(changeLocationIntent)

        }

        viewModel.coolerData.observe(viewLifecycleOwner) { //observer nullable modelo de cooler
            // A null zone or mode turns into the text "null" via toString before getStringOrNull
            // sees it.
            val mz1 = getStringOrNull(it.zone1?.mode?.motorMode.toString())
            val mz2 = getStringOrNull(it.zone2?.mode?.motorMode.toString())
            val mz3 = getStringOrNull(it.zone3?.mode?.motorMode.toString())

            tvZona1Motor.text = mz1.toString()
            tvModoMotor2.text = mz2.toString()
            tvZona2Motor.text = mz3.toString()

            tvConsignaZona1.text = getStringOrNull(it.zone1?.setPointTemp.toString()).toString() + " ºC"
            tvConsignaZona2.text = getStringOrNull(it.zone2?.setPointTemp.toString()).toString() + " ºC"
            tvConsignaZona3.text = getStringOrNull(it.zone3?.setPointTemp.toString()).toString() + " ºC"

            // The panel is hidden only when all three motor-mode strings equal "-"; any other
            // combination shows it.
            clEquipoDeFrio.visibility = if (mz1 == "-" && mz2 == "-" && mz3 == "-") {
                View.GONE
            } else {
                View.VISIBLE
            }

        }

        // Only ever makes the panel visible; a null emission leaves it in its current state, GONE
        // at first.
        viewModel.iCoolerData.observe(viewLifecycleOwner) { //observernullable modelo de iocld
            it?.let{
                clICold.visibility = View.VISIBLE
            }
        }

        // Writes the same TextView as the nameDeviceConnected observer, so whichever emits last is
        // shown.
        viewModel.nameDevice.observe(viewLifecycleOwner) { //observer con el nombre del dispositivo conectado
            tvNameOfDeviceConnected.text = it
        }

        //data received when connected: marks the device as termotel when its firmware is termotel
        viewModel.dataMtiS.observe(viewLifecycleOwner) {
            // The !! throws on a null emission; the value is converted to a byte before the
            // firmware type is read from it.
            val tipoFirm = it!!.toByte().getTipeFirmwareMTi()
            if (tipoFirm.isTermotel() ) {
                viewModel.getForceCurrentPosition()
                (activity as MtiActivity?)?.termotelConnected()
                // A shared flag that this fragment only sets to true and never clears.
                LocalPreferences.DEVICE_TERMOTEL = true
            }

        }


        //El observer monitoriza la matricula enviada desde el view model, "+-" cuando no esta definida
        viewModel.plate.observe(viewLifecycleOwner, Observer {
            // "+-" marks an undefined plate. Both branches show the card, but only a real plate is
            // stored in MtiActivity.LOCATION_DEVICE.
            if (it == "+-") {
                clMatriculaDevice.visibility = View.VISIBLE
                tvMatricula.text = getString(R.string.location_not_define)
            } else {
                clMatriculaDevice.visibility = View.VISIBLE
                tvMatricula.text = it
                MtiActivity.LOCATION_DEVICE = it

            }
        })

        //button to print terperature information
        ivPrint.setOnClickListener {
            // Three outcomes: probe readings present opens the print selector with the report
            // data; no readings but listed devices shows a toast with the device count; otherwise
            // a wait-for-loading toast.
            val listStateRerport = viewModel.devicesTempCurrent

            if (listStateRerport?.isEmpty() == false && (listStateRerport.size.toString().toInt() >= 1)) {
                val intenSelectPrint = Intent(this.requireContext(), SelectElementsPrintActivity::class.java)
                    .apply {
                        putExtra("INTENT_KEY_STATEREPORT_TEMP", viewModel.getReportData())
                    }
                goToActivity(intenSelectPrint)

            } else if (viewModel.devicesConnectedAdapter.devices.size.toString().toInt() != 0) {

                Toast.makeText(
                    context, getString(R.string.not_probes_but_alias) + " " + viewModel.devicesConnectedAdapter.devices.size + " " + getString(
                        R.string.asignada_en_alias
                    ), Toast.LENGTH_LONG
                )
                    .show()
            } else {

                Toast.makeText(
                    context, getString(R.string.wait_loading_probes)
                    , Toast.LENGTH_LONG
                ).show()

            }
        }

        // Disconnecting is delegated to the host activity, which must be an MtiActivity for the
        // cast to succeed.
        ivDisconnectButton.setOnClickListener {
            (activity as MtiActivity).disconnect()

        }

        viewModel.signalGSM.observe(viewLifecycleOwner) {
            // The GSM label is set on every emission, even when the value falls outside 0 to 3.
            signalGPS.text = getString(R.string.gsm) + " "
            // Values outside 0 to 3 match no branch and leave the previous signal icon unchanged.
            when (it) {
                0 -> ivGSMOrGPSStatus.setImageResource(R.drawable.signal_cellular_0) //0 points
                1 -> ivGSMOrGPSStatus.setImageResource(R.drawable.signal_cellular_1) //1 points
                2 -> ivGSMOrGPSStatus.setImageResource(R.drawable.signal_cellular_2) //2 points
                3 -> ivGSMOrGPSStatus.setImageResource(R.drawable.signal_cellular_3) //3 point
            }
        }

        viewModel.numSatellites.observe(viewLifecycleOwner) {
            // The satellite count is appended after the label and a space, e.g. label then 7.
            numSatellites.text = getString(R.string.gps_dot_points) + " " + it
        }

        return root
    }

}
