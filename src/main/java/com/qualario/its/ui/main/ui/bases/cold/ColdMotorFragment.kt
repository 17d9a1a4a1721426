/*
 * Shows a cooler unit's live readings: battery, fuel, engine-hour counters, and state, setpoint,
 * mode and temperatures for three zones. onCreateView inflates a data-binding layout, attaches
 * ColdViewModel, and observes two LiveData sources until the view is destroyed. Each coolerData
 * emission is passed through getDataZone before it reaches a TextView. A disconnect icon hands
 * control to the host activity.
 */
package com.qualario.its.ui.main.ui.bases.cold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.qualario.its.R
import com.qualario.its.databinding.FragmentMtiColdBinding
import com.qualario.its.ui.main.ui.bases.MtiActivity

class ColdMotorFragment : Fragment() {
    /**
     * Assigned only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMtiColdBinding
    /**
     * Scoped to this fragment, so the same instance outlives configuration changes.
     */
    private val viewModel: ColdViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        // Safe only because the lifecycle runs onCreateView before onResume; it runs on every
        // resume, so the top bar reappears whenever the fragment returns.
        binding.llTopbar.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mti_cold, container, false)
        val v = binding.root

        binding.viewModel = viewModel
        // Uses the view's lifecycle so layout expressions and observers stop when the view is
        // destroyed, not the fragment.
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.nameDeviceConnected.observe(viewLifecycleOwner) { nameDevice ->
            binding.tvName.text = nameDevice
        }

        // Requires the host to be MtiActivity; any other host makes this cast throw on click.
        v.findViewById<ImageView>(R.id.iv_disconnect)
			.setOnClickListener {
				(activity as MtiActivity).disconnect()
        	}

        // Each value is stringified before getDataZone sees it, so a null from a safe call arrives
        // as the text "null", e.g. a missing zone2 yields getDataZone("null").
        viewModel.coolerData.observe(viewLifecycleOwner) { data ->
            binding.tvBattery.text = "${viewModel.getDataZone("${data.batteryLevel}")} V."
            binding.tvNivelCombustible.text = "${viewModel.getDataZone("${data.fuelLevel}")}"
            binding.tvTotales.text = "${viewModel.getDataZone("${data.countersHoursEngineCold?.totalHours}")} h."
            binding.tvElectrico.text = "${viewModel.getDataZone("${data.countersHoursEngineCold?.electricHours}")} h."
            binding.tvDiesel.text = "${viewModel.getDataZone("${data.countersHoursEngineCold?.dieselHours}")} h."
            // Motor state and mode instead fall back to "-" when the zone, its mode or the field
            // is absent.
            binding.tvZona1Estado.text = viewModel.getDataZone("${data.zone1?.mode?.motorState?: "-"}")
            binding.tvZona1Consigna.text = viewModel.getDataZone("${data.zone1?.setPointTemp}")
            binding.tvZona1Modo.text = viewModel.getDataZone("${data.zone1?.mode?.motorMode?: "-"}")
            binding.tvZona1Salida.text = viewModel.getDataZone("${data.zone1?.tempOut}")
            binding.tvZona1Retorno.text = viewModel.getDataZone("${data.zone1?.tempReturn}")
            binding.tvZona1Evaporador.text = viewModel.getDataZone("${data.zone1?.tempEvaporator}")

            binding.tvZona2EstadoMotor.text = viewModel.getDataZone("${data.zone2?.mode?.motorState?: "-"}")
            binding.tvZona2Consigna.text = viewModel.getDataZone("${data.zone2?.setPointTemp}")
            binding.tvZona2Modo.text = viewModel.getDataZone("${data.zone2?.mode?.motorMode?: "-"}")
            binding.tvZona2Salida.text = viewModel.getDataZone("${data.zone2?.tempOut}")
            binding.tvZona2Retorno.text = viewModel.getDataZone("${data.zone2?.tempReturn}")
            binding.tvZona2Evaporador.text = viewModel.getDataZone("${data.zone2?.tempEvaporator}")

            binding.tvZona3Estado.text = viewModel.getDataZone("${data.zone3?.mode?.motorState?: "-"}")
            binding.tvZona3Consigna.text = viewModel.getDataZone("${data.zone3?.setPointTemp}")
            binding.tvZona3Modo.text = viewModel.getDataZone("${data.zone3?.mode?.motorMode?: "-"}")
            binding.tvZona3Salida.text = viewModel.getDataZone("${data.zone3?.tempOut}")
            binding.tvZona3Retorno.text = viewModel.getDataZone("${data.zone3?.tempReturn}")
            binding.tvZona3Evaporador.text = viewModel.getDataZone("${data.zone3?.tempEvaporator}")
        }

        return v
    }
}
