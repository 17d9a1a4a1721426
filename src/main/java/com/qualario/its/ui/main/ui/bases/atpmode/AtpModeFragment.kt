/*
 * Runs a screen that checks the connected probes and switches their lab mode on or off. Button
 * clicks and the view model's LiveData drive every change on screen. A refresh click or a true
 * checkStatusLabProbes sets showLoading to true and asks the view model for data. When showLoading
 * becomes false, the screen shows a no-probe message, blocks itself for TYPE_MTIS devices, or, 13
 * seconds later, folds the devices' labMode values into allOK. allOK then picks which of the two
 * lab mode buttons is visible.
 */
package com.qualario.its.ui.main.ui.bases.atpmode

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.qualario.its.R
import com.qualario.its.databinding.FragmentAtprBinding
import com.qualario.its.ui.main.ui.bases.MtiActivity
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import androidx.lifecycle.ViewModelProvider

class AtpModeFragment : Fragment() {

    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onResume, so onResume can
     * read it.
     */
    lateinit var binding: FragmentAtprBinding
    lateinit var viewModel: AtpModeViewModel

    override fun onResume() {
        super.onResume()
        binding.llTopbar.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so a recreated view gets the same view model instance.
        viewModel = ViewModelProvider(this)[AtpModeViewModel::class.java]
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_atpr, container, false)
        val root = binding.root
        // A span count of 1 makes the grid a single-column list.
        val layoutManager = GridLayoutManager(root.context, 1)
        binding.deviceListLabAdapter.layoutManager = layoutManager
        binding.deviceListLabAdapter.itemAnimator = DefaultItemAnimator()
        binding.viewModel = viewModel

        // Lets expressions in the layout observe the view model's LiveData for as long as the view
        // lives.
        binding.lifecycleOwner = viewLifecycleOwner

        val tvWait = root.findViewById<TextView>(R.id.textView28)
        val pbLoading = root.findViewById<ProgressBar>(R.id.progressBar)

        // Both lab mode buttons stay hidden until allOK or an empty device list decides what to
        // show.
        tvWait.visibility = View.INVISIBLE
        binding.btnActivateLaboratoryMode.visibility = View.GONE
        binding.btnUnavalibleLaboratoryMode.visibility = View.GONE

        binding.btnForzeUpdateAtpMode.setOnClickListener {
            tvWait.text = getString(R.string.se_est_comprobando_el_estado_de_las_sondas)
            viewModel.showLoading.value = true
            viewModel.checkStatusLabProbes.value = true
            // Hiding the button blocks repeat taps; it comes back only when loading ends with no
            // devices.
            binding.btnForzeUpdateAtpMode.visibility = View.GONE
            viewModel.updateData()
        }


        val disconnect = root.findViewById<ImageView>(R.id.iv_disconnect)
        disconnect.setOnClickListener {
            (activity as MtiActivity).disconnect()
        }

        viewModel.showLoading.observe(viewLifecycleOwner) {
            if (it) {
                pbLoading.visibility = View.VISIBLE
            } else {
                pbLoading.visibility = View.INVISIBLE

                // This branch does not return, so the TYPE_MTIS check below still runs. For an
                // empty list on another device type, the retry button appears and the delayed loop
                // posts nothing.
                if (viewModel.devicesReadyLabMode.devices.isNullOrEmpty()) {
                    tvWait.text = getString(R.string.no_se_ha_detectado_ninguna_sonda_disponible_para_comenzar_el_modo_atp_compruebe_si_las_sondas_its_estan_conectadas_correctamente_conectadas)
                    binding.btnActivateLaboratoryMode.visibility = View.GONE
                    binding.btnUnavalibleLaboratoryMode.visibility = View.GONE
                    binding.btnForzeUpdateAtpMode.visibility = View.VISIBLE
                }
                // Runs after the empty-list branch, so for TYPE_MTIS its visibility settings
                // replace any set there.
                if (viewModel.deviceTypeConnected.value == DevicesTypeHex.TYPE_MTIS) {
                    pbLoading.visibility = View.INVISIBLE
                    binding.btnActivateLaboratoryMode.visibility = View.GONE
                    binding.btnUnavalibleLaboratoryMode.visibility = View.GONE
                    binding.btnForzeUpdateAtpMode.visibility = View.GONE
                    tvWait.visibility = View.VISIBLE
                    tvWait.text = getString(R.string.modo_no_disponible_en_dispositivos_mti_s)
                } else {
                    // Re-evaluate the probes' lab mode after a delay
                    Handler().postDelayed({
                        // postValue hands over only the latest pending value, and the first device
                        // that is not OK (labMode 0 or 1) ends the loop, so allOK is true only if
                        // every device is OK. An empty list posts nothing and leaves allOK unchanged.
                        for (d in viewModel.devicesReadyLabMode.devices) {
                            if (d.labMode == 1 || d.labMode == 0) {
                                viewModel.allOK.postValue(true)
                            } else {
                                viewModel.allOK.postValue(false)
                                break
                            }
                        }
                    }, 13000)
                }
            }
        }

        // Setting showLoading to false here re-enters the showLoading observer, because LiveData
        // dispatches every setValue. That schedules another 13-second check, so the check keeps
        // repeating unless the device list is empty or the device is TYPE_MTIS.
        viewModel.allOK.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.showLoading.value = false
                binding.btnActivateLaboratoryMode.visibility = View.GONE
                // True means every probe reported labMode 0 or 1, so only the button that calls
                // activateLaboratoryMode with false is offered.
                binding.btnUnavalibleLaboratoryMode.visibility = View.VISIBLE
                tvWait.text = getString(R.string.modo_laboratorio_activado)
            } else {
                viewModel.showLoading.value = false
                // At least one probe had another labMode, so only the button that calls
                // activateLaboratoryMode with true is offered.
                binding.btnActivateLaboratoryMode.visibility = View.VISIBLE
                binding.btnUnavalibleLaboratoryMode.visibility = View.GONE
                tvWait.text = getString(R.string.modo_laboratorio_desactivado)
            }
        }



        // A true value starts the probe check through checkActivateLaboratoryMode; false ends
        // loading and reports that all probes were checked.
        viewModel.checkStatusLabProbes.observe(viewLifecycleOwner) {
            if (it) {
                tvWait.visibility = View.VISIBLE
                tvWait.text =
                    getString(R.string.se_est_comprobando_el_estado_de_las_sondas)
                viewModel.showLoading.setValue(true)
                binding.btnForzeUpdateAtpMode.visibility = View.GONE
                viewModel.checkActivateLaboratoryMode()
            } else {
                viewModel.showLoading.value = false
                tvWait.text =
                    getString(R.string.todas_las_sondas_han_sido_comprobadas)
                tvWait.visibility = View.VISIBLE
            }
        }

        viewModel.nameDeviceConnected.observe(viewLifecycleOwner) {
            binding.tvName.text = it
        }

        viewModel.itsConsultada.observe(viewLifecycleOwner) {
            // Each value from itsConsultada goes straight back into the view model's checkStatus.
            viewModel.checkStatus(it)
        }

        viewModel.labModeUpdated.observe(viewLifecycleOwner) {
            // Reloads the data after every lab mode change, which sends the screen back through
            // the loading and delayed check cycle.
            viewModel.updateData()
        }

        binding.btnActivateLaboratoryMode.setOnClickListener {
            // The activate and deactivate buttons differ only in the boolean; both pass 12.
            viewModel.activateLaboratoryMode(true, 12)
        }

        binding.btnUnavalibleLaboratoryMode.setOnClickListener {
            viewModel.activateLaboratoryMode(false, 12)
        }
        return root
    }
}
