/*
 * Drives the door alarm screen, showing the state of the door alarm and the mesh alarm from a
 * DoorAlarmViewModel and sending user actions back to it. onCreateView inflates the data-binding
 * layout, sets the first button visibility from the LocalPreferences flags, registers the LiveData
 * observers and wires the buttons. The observers share view model state: configAlarmDataDoor and
 * configAlarmDataDesh carry an estado code (0, 1, 2 or 4), and active, showLoading, temporalMode
 * and puertaAbierta are read and written from several places. A temporary deactivation runs as a
 * loop: the temporal button sets temporalMode and prepares a 60-second countdown, the loading
 * observer starts it when clockStart is true, and when it runs out the tick listener posts
 * puertaAbierta = 1, which restores the active text.
 */
package com.qualario.its.ui.main.ui.bases.dooralarm

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.R
import com.qualario.its.databinding.FragmentMtiDoorBinding
import com.qualario.its.ui.main.ui.bases.MtiActivity
import com.qualario.its.utils.LocalPreferences
import com.androchef.happytimer.countdowntimer.HappyTimer

class DoorAlarmFragment : Fragment() {
    /**
     * Obtained through viewModels(), so it is scoped to this fragment and shared by every observer
     * and click listener below.
     */
    val alarmViewModel: DoorAlarmViewModel by viewModels()
    /**
     * Assigned in onCreateView. onResume and every listener dereference it, so they rely on
     * onCreateView having already run.
     */
    private lateinit var binding: FragmentMtiDoorBinding

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the top bar is shown again after returning to this screen.
        binding.llTopbar.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mti_door, container, false)
        val root = binding.root
        binding.viewModel = alarmViewModel
        // Binding to viewLifecycleOwner lets the layout's view-model expressions refresh with
        // LiveData and stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // The status button stays GONE until the sonandoAlarma observer shows it. The countdown is
        // INVISIBLE, so it keeps its space in the layout.
        binding.btnStatusAlarmDoor.visibility = View.GONE
        binding.circularCountDownView.visibility=View.INVISIBLE
        // On TERMOTEL devices the temporal button is hidden whatever the temporal permission says.
        if(LocalPreferences.DEVICE_TERMOTEL)
        {
            binding.btnAlarmTemporal.visibility = View.INVISIBLE
        }
        else
        {
            if (LocalPreferences.PERMISO_ALARMA_TEMPORAL)
            {
                binding.btnAlarmTemporal.visibility = View.VISIBLE

            } else{binding.btnAlarmTemporal.visibility = View.INVISIBLE}
        }

        // The fixed-alarm permission alone decides whether the activate/deactivate device button
        // can be seen.
        if(LocalPreferences.PERMISO_ALARMA_FIJA)
        {
            binding.btnDesactivateAlarmDevice.visibility = View.VISIBLE
        }else{

            binding.btnDesactivateAlarmDevice.visibility = View.INVISIBLE

        }
            (root.findViewById<View>(R.id.iv_disconnect) as ImageView).setOnClickListener {
                (activity as MtiActivity).disconnect()
            }

        // The status button appears only while the alarm is sounding and the user also holds the
        // temporal permission. In every other case it is removed from the layout.
        alarmViewModel.sonandoAlarma.observe(viewLifecycleOwner) { sonandoAlarma ->
            if (sonandoAlarma) {

                if(LocalPreferences.PERMISO_ALARMA_TEMPORAL)
                {
                    binding.btnStatusAlarmDoor.visibility = View.VISIBLE
                } else {binding.btnStatusAlarmDoor.visibility = View.GONE}

            } else {
                binding.btnStatusAlarmDoor.visibility = View.GONE
            }
        }

        binding.btnDesactivateAlarmDevice.setOnClickListener {
            // The click does nothing until the door config has arrived. It passes true only for
            // estado 2, the branch that labels this button with the activate text, and false for
            // any other estado.
            var dataDoorAlarm = alarmViewModel.configAlarmDataDoor.value
            if (dataDoorAlarm != null) {
                if (dataDoorAlarm.estado.toInt() == 2) {
                    alarmViewModel.desactivatealarm(true)
                }else{
                    alarmViewModel.desactivatealarm(false)
                }
            }

        }

        // While loading, both buttons are disabled and greyed. When loading ends they are
        // re-enabled, and the countdown is started only if clockStart is true; otherwise it is
        // stopped.
        alarmViewModel.showLoading.observe(viewLifecycleOwner) { show ->
            if (show) {
                binding.progressBar.visibility = View.VISIBLE
                markButtonDisable(binding.btnStatusAlarmDoor)
                markButtonDisable(binding.btnAlarmTemporal)

            } else {
                binding.progressBar.visibility = View.GONE
                markButtonEnable(binding.btnStatusAlarmDoor)
                markButtonEnable(binding.btnAlarmTemporal)


                if(alarmViewModel.clockStart.value==true)
                {
                    binding.circularCountDownView.startTimer()
                    binding.circularCountDownView.visibility = View.VISIBLE
                    binding.tvStateAlarmDoor.text = resources.getString(R.string.alarm_desactivate_temp)
                    // The orange is rgb(255, 117, 25). It marks the temporary deactivation apart
                    // from the red used for a full deactivation.
                    binding.tvStateAlarmDoor.setTextColor(Color.rgb(255, 117, 25))
                    // The timer keeps running while the door is open (puertaAbierta 0); only its
                    // view is hidden, so it can still reach zero and report the door closed.
                    if(alarmViewModel.puertaAbierta.value==0)
                    {
                        binding.circularCountDownView.visibility = View.GONE
                    }

                }else{
                        binding.circularCountDownView.stopTimer()
                }

            }
        }

        alarmViewModel.nameDeviceConnected.observe(viewLifecycleOwner) { name ->
            binding.tvName.text = name
        }

        alarmViewModel.configAlarmDataDoor.observe(viewLifecycleOwner) {
            // Estado 0 ends loading, hides the temporal button and asks through a dialog. Either
            // answer shows the in-progress text and calls enableAlarmSonora, with true for confirm
            // and false for cancel.
            if (it.estado.toInt() == 0) {
                binding.tvStateAlarmDoor.text = resources.getString(R.string.alarm_not_configurated)
                alarmViewModel.showLoading.postValue(false)
                binding.btnAlarmTemporal.visibility=View.INVISIBLE
                // A new dialog is built and shown each time an estado 0 value is observed.
                SweetAlertDialog(requireContext(), SweetAlertDialog.WARNING_TYPE).apply {
                    setTitleText(resources.getString(R.string.advert_configuration))
                    setContentText(resources.getString(R.string.available_alarm_sound))
                    confirmText = resources.getString(R.string.yes)
                    cancelText = resources.getString(R.string.not)
                    setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
                    setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
                    setCancelable(true)
                    setConfirmClickListener {
                        dismissWithAnimation()
                        binding.tvStateAlarmDoor.text = resources.getString(R.string.configuration_process)
                        alarmViewModel.enableAlarmSonora(true)
                    }
                    setCancelButton(
                        getString(R.string.cancel)
                    ) {
                        dismissWithAnimation()
                        binding.tvStateAlarmDoor.text = resources.getString(R.string.configuration_process)
                        alarmViewModel.enableAlarmSonora(false)
                    }
                    show()
                }
            } else if (it.estado.toInt() == 1) {
                // Estado 1: the door status views come back, the device button gets the deactivate
                // text, and the temporal button follows the temporal permission.
                binding.clStatusDoor.visibility= View.VISIBLE
                binding.ivDoorStatus.visibility=View.VISIBLE
                binding.circularCountDownView.visibility=View.INVISIBLE
                binding.btnDesactivateAlarmDevice.text = resources.getString(R.string.desactive_alarm)
                if(LocalPreferences.PERMISO_ALARMA_TEMPORAL)
                {
                    binding.btnAlarmTemporal.visibility=View.VISIBLE
                }else{ binding.btnAlarmTemporal.visibility=View.INVISIBLE}

                // The label depends on which inputs are non-zero. For example, digitalDoor 3 with
                // digitalMesh 0 gives the door-only text; both 0 clears it.
                if(alarmViewModel.digitalDoor!=0 && alarmViewModel.digitalMesh!=0){
                    binding.textView51.text = getString(R.string.alarma_de_puerta_y_malla_identificadas)
                }else if(alarmViewModel.digitalDoor!=0){
                    binding.textView51.text = getString(R.string.alarma_de_puerta_identificada)
                }else if(alarmViewModel.digitalMesh!=0){
                    binding.textView51.text = getString(R.string.alarma_de_malla_identificada)
                }else{
                    binding.textView51.text = ""
                }

                // A sounding alarm wins over the command-188 checks: the text reads active and
                // sound, the status button offers to silence it, and active is posted true.
                if (alarmViewModel.sonandoAlarma.value == true) {
                    binding.tvStateAlarmDoor.text =
                        getString(R.string.active_alarm) + " " + getString(R.string.and_sound)
                    binding.tvStateAlarmDoor.setTextColor(resources.getColor(R.color.green_800))
                    binding.btnStatusAlarmDoor.text =
                        resources.getString(R.string.desactive_alarm_sound)
                    alarmViewModel.active.postValue( true)
                } else {
                    // With command 188 the door counts as active only when digitalDoor is
                    // non-zero. Otherwise it shows not configured in red, hides the temporal
                    // button and leaves active as it was.
                    if(alarmViewModel.useCommand188)
                    {
                        if(alarmViewModel.digitalDoor!=0) {
                            alarmViewModel.active.postValue(true)
                            binding.tvStateAlarmDoor.text = resources.getString(R.string.active_alarm)
                            binding.tvStateAlarmDoor.setTextColor(resources.getColor(R.color.green_800))
                        }else{
                            binding.tvStateAlarmDoor.text =resources.getString(R.string.alarm_not_configurated)
                            binding.btnAlarmTemporal.visibility=View.INVISIBLE
                            binding.tvStateAlarmDoor.setTextColor(Color.RED)
                        }

                    }else {
                        alarmViewModel.active.postValue(true)
                        binding.tvStateAlarmDoor.text = resources.getString(R.string.active_alarm)
                        binding.tvStateAlarmDoor.setTextColor(resources.getColor(R.color.green_800))
                    }
                }
                // Posted rather than set, so the loading observer runs after this observer returns
                // and can read the values written above.
                alarmViewModel.showLoading.postValue(false)
            } else if (it.estado.toInt() == 2) {
                // Estado 2: active is posted false, so the status button next asks to activate.
                // The door views, temporal button and countdown are hidden, and both buttons carry
                // the activate text.
                alarmViewModel.active.postValue(false)
                binding.clStatusDoor.visibility= View.INVISIBLE
                binding.ivDoorStatus.visibility=View.INVISIBLE
                binding.tvStateAlarmDoor.text = resources.getString(R.string.alarm_desactivate)
                binding.tvStateAlarmDoor.setTextColor(Color.RED)
                binding.btnStatusAlarmDoor.text = resources.getString(R.string.activate_btn_door_alarm)
                binding.btnDesactivateAlarmDevice.text =resources.getString(R.string.activate_btn_door_alarm)
                alarmViewModel.showLoading.postValue(false)
                binding.btnAlarmTemporal.visibility=View.INVISIBLE
                binding.circularCountDownView.visibility=View.INVISIBLE
            }else if (it.estado.toInt() == 4) {
                // Estado 4 matches estado 2 except that the status button is hidden, the text is
                // the temporary one, and the device button keeps its label. The closed-door branch
                // of the puertaAbierta observer undoes part of this.
                alarmViewModel.active.postValue(false)
                binding.clStatusDoor.visibility= View.INVISIBLE
                binding.ivDoorStatus.visibility=View.INVISIBLE
                binding.btnStatusAlarmDoor.visibility=View.INVISIBLE
                binding.tvStateAlarmDoor.text = resources.getString(R.string.alarm_desactivate_temp)
                binding.tvStateAlarmDoor.setTextColor(Color.RED)
                binding.btnStatusAlarmDoor.text = resources.getString(R.string.activate_btn_door_alarm)
                alarmViewModel.showLoading.postValue(false)
                binding.btnAlarmTemporal.visibility=View.INVISIBLE
                binding.circularCountDownView.visibility=View.INVISIBLE
            }
        }

        // Mirrors the door observer for the mesh alarm, but sound comes from it.sonora instead of
        // sonandoAlarma. It never posts active, and its estado 2 and 4 branches leave showLoading
        // unchanged.
        alarmViewModel.configAlarmDataDesh.observe(viewLifecycleOwner) {
            if (it.estado.toInt() == 0) {
                binding.tvStateAlarmDesh.text = resources.getString(R.string.alarm_not_configurated)
                alarmViewModel.showLoading.postValue(false)
            } else if (it.estado.toInt() == 1) {
                if (it.sonora.toInt() == 1) {
                    binding.tvStateAlarmDesh.text =
                        getString(R.string.active_alarm) + " " + getString(R.string.and_sound)
                    binding.tvStateAlarmDesh.setTextColor(resources.getColor(R.color.green_800))
                } else {
                    if(alarmViewModel.useCommand188)
                    {
                        // Under command 188 a zero digitalMesh also hides the temporal button,
                        // even when the door branch showed it.
                        if(alarmViewModel.digitalMesh!=0) {
                            binding.tvStateAlarmDesh.text = resources.getString(R.string.active_alarm)
                            binding.tvStateAlarmDesh.setTextColor(resources.getColor(R.color.green_800))
                        }else{
                            binding.tvStateAlarmDesh.text =resources.getString(R.string.alarm_not_configurated)
                            binding.btnAlarmTemporal.visibility=View.INVISIBLE
                            binding.tvStateAlarmDesh.setTextColor(Color.RED)
                        }

                    }else {
                        binding.tvStateAlarmDesh.text = resources.getString(R.string.active_alarm)
                        binding.tvStateAlarmDesh.setTextColor(resources.getColor(R.color.green_800))
                    }
                }
                alarmViewModel.showLoading.postValue(false)
            } else if (it.estado.toInt() == 2) {
                // The mesh estado 2 branch also hides ivDoorStatus, the icon shared with the door
                // section.
                binding.ivDoorStatus.visibility=View.INVISIBLE
                binding.tvStateAlarmDesh.text = resources.getString(R.string.alarm_desactivate)
                binding.tvStateAlarmDesh.setTextColor(Color.RED)
            }else if (it.estado.toInt() == 4) {
                binding.tvStateAlarmDesh.text = resources.getString(R.string.alarm_desactivate_temp)
                binding.tvStateAlarmDesh.setTextColor(Color.RED)
            }
        }

        // 0 means the door is open; any other value, null included, is treated as closed
        alarmViewModel.puertaAbierta.observe(viewLifecycleOwner) { cerrada ->

                if (cerrada == 0) {
                    binding.tvStatusDoor.text = resources.getString(R.string.open_door)
                    binding.ivDoorStatus.setImageResource(R.drawable.icono_puerta_abierta)
                    // Opening the door stops the countdown. In temporal mode the status text stays
                    // on temporarily deactivated in red.
                    binding.circularCountDownView.stopTimer()
                    if(alarmViewModel.temporalMode)
                    {
                        binding.tvStateAlarmDoor.text = resources.getString(R.string.alarm_desactivate_temp)
                        binding.tvStateAlarmDoor.setTextColor(Color.RED)
                    }

                } else {
                    binding.ivDoorStatus.setImageResource(R.drawable.icono_puerta)
                    binding.tvStatusDoor.text = resources.getString(R.string.close_door)

                    // Either flag is enough to bring back the active text: temporalMode covers a
                    // countdown started here, and estado 4 covers a temporary state reported by
                    // the device.
                    if(alarmViewModel.temporalMode || alarmViewModel.configAlarmDataDoor.value?.estado?.toInt() == 4)
                    {
                        binding.tvStateAlarmDoor.text = resources.getString(R.string.active_alarm)
                        binding.tvStateAlarmDoor.setTextColor(resources.getColor(R.color.green_800))
                        binding.circularCountDownView.visibility=View.INVISIBLE
                        // Re-arms the countdown at 60 seconds, hidden, ready for the next temporal
                        // press.
                        binding.circularCountDownView.initTimer(60)
                        // Clearing the flag makes later closed values, such as repeated ticks at
                        // zero, skip this block until the temporal button is pressed again.
                        alarmViewModel.temporalMode=false
                        // The estado 4 branch hid the door status views and the temporal button,
                        // so they are shown again here once the door closes, the button only with
                        // the temporal permission.
                        if( alarmViewModel.configAlarmDataDoor.value?.estado?.toInt() == 4)
                        {
                            binding.clStatusDoor.visibility= View.VISIBLE
                            binding.ivDoorStatus.visibility=View.VISIBLE
                            binding.btnAlarmTemporal.visibility = if (LocalPreferences.PERMISO_ALARMA_TEMPORAL) View.VISIBLE else View.INVISIBLE
                        }

                    }
                }
        }

        // Registered before the view is returned, so ticks are handled from the first countdown.
        setTimerSecondsListeners(root)

        binding.btnStatusAlarmDoor.setOnClickListener {
            // The current active value is passed to changeAlarmsStatusTo. Nothing is sent while
            // active is null, but temporalMode is cleared in both cases.
            if (alarmViewModel.active.value != null) {
                val active = alarmViewModel.active.value!!
                alarmViewModel.changeAlarmsStatusTo(active)
            }
            alarmViewModel.temporalMode=false
        }

        binding.btnAlarmTemporal.setOnClickListener {
           // temporalMode and the visible 60-second countdown are set before active is checked, so
           // they also happen on the toast path. The timer runs only once the loading observer
           // sees clockStart true.
           alarmViewModel.temporalMode=true
            binding.circularCountDownView.visibility = View.VISIBLE
            binding.circularCountDownView.initTimer(60)
            // The temporary deactivation is requested only when active is true; false or null
            // shows a toast instead.
            if (alarmViewModel.active.value==true)
            {
                alarmViewModel.changeAlarmsStatusTo(false)

            }else{
                Toast.makeText(context, getString(R.string.si_la_alarma_est_desactivada_no_puede_activar_est_funcionalidad), Toast.LENGTH_SHORT).show()
            }


        }

        return root
    }

    /**
     * The background drawable has to be restored because markButtonDisable replaces it with a flat
     * color.
     */
    private fun markButtonEnable(button: Button) {
        button.isEnabled = true
        button.setBackgroundResource(R.drawable.button_app)
    }

    /**
     * Disabling and greying go together, so a disabled button looks different from an enabled one.
     */
    fun markButtonDisable(button: Button) {
        button.isEnabled = false
        button.setBackgroundColor(ContextCompat.getColor(button.context, R.color.greyish))
    }

    private fun setTimerSecondsListeners(root: View) {
        // The tick listener drives the door state, while onTimeUp and the state-change callback do
        // nothing.
        binding.circularCountDownView.setOnTickListener(object : HappyTimer.OnTickListener {
            override fun onTimeUp() {

            }

            // When the countdown runs out, report the door as closed
            override fun onTick(completedSeconds: Int, remainingSeconds: Int) {
                // For example, on a 60-second countdown the tick with 0 remaining posts 1. The
                // puertaAbierta observer then takes the closed branch and restores the active text
                // if temporal mode is on.
                if( remainingSeconds<1) {
                    alarmViewModel.puertaAbierta.postValue(1)}
            }
        })

        binding.circularCountDownView.setStateChangeListener(object : HappyTimer.OnStateChangeListener {
            override fun onStateChange(
                state: HappyTimer.State,
                completedSeconds: Int,
                remainingSeconds: Int
            ) {

            }
        })
    }

}
