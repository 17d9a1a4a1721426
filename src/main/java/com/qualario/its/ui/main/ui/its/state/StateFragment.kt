/*
 * Shows the live state of a connected device and runs its firmware and bootloader update flow.
 * onCreateView binds the layout, then ties each StateViewModel LiveData to a view through
 * observers owned by viewLifecycleOwner, so updates stop when the view goes away. A single-thread
 * scheduler polls the view model once a minute, and pollTask lets onDestroyView stop that poll.
 * During an update, sizeDeviceToUpdate stores the hex file size in vm.sizeFileUpdate, and each
 * value from vm.init is divided by it to get a percentage and a time estimate. Disconnecting, or
 * confirming a restart after an update, closes the app's BLE connection and returns to the
 * previous screen.
 */
package com.qualario.its.ui.main.ui.its.state

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.App
import com.qualario.its.R
import com.qualario.its.model.ActualState
import com.qualario.its.ui.main.home.SelectTypeDeviceActivity
import com.qualario.its.ui.main.ui.its.MainActivity
import com.qualario.its.ui.report.StateReportActivity
import com.qualario.its.utils.FontHelper
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.dialog.CustomDialogFragment
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.log
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.concurrent.Executors
import java.util.Date
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * "DefaultLocale" is suppressed because the SimpleDateFormat instances below use the device's
 * default locale.
 */
@SuppressLint("ClickableViewAccessibility", "DefaultLocale")
class StateFragment : Fragment() {
    private lateinit var stateViewModel: StateViewModel
    /**
     * One thread per fragment instance, shut down in onDestroy or when a disconnect is confirmed.
     * onCreateView schedules work on it, so it must still be running whenever the view is created.
     */
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the handle of the minute poll so onDestroyView can cancel it. It is null whenever no
     * view exists.
     */
    private var pollTask: ScheduledFuture<*>? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        this.log("StateFragment.onCreateView")
        // Scoping the view model to the fragment keeps its LiveData values across view
        // re-creation. That is why the update flags are reset further down before they are
        // observed.
        stateViewModel = ViewModelProvider(this).get(StateViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_state, container, false)
        val titleText: TextView = root.findViewById(R.id.text_title)
        val tvName: TextView = root.findViewById(R.id.tv_name)
        val tvLocationTitle: TextView = root.findViewById(R.id.tv_location_title)
        val tvLocation: TextView = root.findViewById(R.id.tv_location)
        val tvClockTitle: TextView = root.findViewById(R.id.tv_clock_title)
        val tvClock: TextView = root.findViewById(R.id.tv_clock)
        val tvSerialTitle: TextView = root.findViewById(R.id.tv_serial_title)
        val tvFirmwareTitle: TextView = root.findViewById(R.id.tv_firmware_title)
        val tvAdjustTitle: TextView = root.findViewById(R.id.tv_adjust_title)
        val tvCrcAdjustTitle: TextView = root.findViewById(R.id.tv_crc_adjust_title)
        val tvCrcFirmwareTitle: TextView = root.findViewById(R.id.tv_crc_firmware_title)
        val tvTitleLevelBattery: TextView = root.findViewById(R.id.tv_title_leve_battery)

        val tvSerial: TextView = root.findViewById(R.id.tv_serial)
        val tvFirmware: TextView = root.findViewById(R.id.tv_firmware)
        val tvAdjust: TextView = root.findViewById(R.id.tv_adjust)
        val tvCrcFirmware: TextView = root.findViewById(R.id.tv_crc_firmware)
        val tvCrcAdjust: TextView = root.findViewById(R.id.tv_crc_adjust)
        val tvLevelBattery: TextView = root.findViewById(R.id.tv_level_battery)

        val textView47: TextView = root.findViewById(R.id.textView47)
        val tvWetPercent: TextView = root.findViewById(R.id.tvWetPercent)
        val pgBarWet: ProgressBar = root.findViewById(R.id.pgBarWet)
        val clWetData: ConstraintLayout = root.findViewById(R.id.clWetData)

        val ivDisconnect: ImageView = root.findViewById(R.id.iv_disconnect)
        val ivShare: ImageView = root.findViewById(R.id.iv_share)
        val ivLink: ImageView = root.findViewById(R.id.iv_link)

        // INVISIBLE rather than GONE keeps the link icon's space in the layout when the permission
        // flag is off.
        if (LocalPreferences.PERMISO_ENLAZAR) {
            ivLink.visibility = View.VISIBLE
        } else {
            ivLink.visibility = View.INVISIBLE
        }

        val llLowBattery: LinearLayout = root.findViewById(R.id.ll_low_battery)
        val llCrcParams: LinearLayout = root.findViewById(R.id.ll_crc_params)
        val llMemoryError: LinearLayout = root.findViewById(R.id.ll_memory_error)

        // diez pulsaciones muestran las versiones de firmware y bootloader
        var count = 0
        // The counter lives in this closure and starts at zero each time the view is created. On
        // the tenth tap it resets even if versionAplicacion has no value, in which case no toast
        // is shown.
        textView47.setOnClickListener {
            count++
            if (count == 10) {
                // The toast joins the two version pairs. For example, firmware 3 and 2 with
                // bootloader 1 and 0 give "3.2 | 1.0".
                stateViewModel.versionAplicacion.value?.let {
                    Toast.makeText(
                            context,
                            it.firmwareVersionApp.toString() + "." + it.firmwareSubVersionApp.toString() +
                                    " | " + it.bootloaderVersion.toString() + "." + it.bootloaderSubVersion.toString(),
                            Toast.LENGTH_SHORT
                    ).show()
                }
                count = 0
            }
        }

        val tempGraph: TempGraph = root.findViewById(R.id.tempGraph)
        // Tapping the temperature graph asks the view model for fresh data, outside the minute
        // poll.
        tempGraph.setOnClickListener {
            stateViewModel.refreshData()
        }
        ivDisconnect.setOnClickListener {
            disconnect()
        }
        ivShare.setOnClickListener {
            val actualState: ActualState? =
                    stateViewModel.actualState

            // The current state may be null. It is passed as-is to the report screen under this
            // extra key.
            val intent = Intent(context, StateReportActivity::class.java).putExtra(
                    "INTENT_KEY_STATEREPORT_ACTUALSTATE",
                    actualState
            )
            goToActivity(this, intent);
        }
        ivLink.setOnClickListener {
            // enlazar
            LocalPreferences.ITS_CONECTED = true
            val actualState = stateViewModel.actualState
            goToActivity(
                    this,
                    Intent(
                            context,
                            SelectTypeDeviceActivity::class.java
                    )
            );
        }

        // Titles use regular faces and values use bold ones. This split is kept across the labels
        // below.
        tvName.typeface = FontHelper.newscycleRegularTypeface
        titleText.typeface = FontHelper.rubikRegularTypeface
        tvLocationTitle.typeface = FontHelper.robotoRegularTypeface

        tvCrcAdjustTitle.typeface = FontHelper.robotoRegularTypeface
        tvCrcFirmwareTitle.typeface = FontHelper.robotoRegularTypeface
        tvTitleLevelBattery.typeface = FontHelper.robotoRegularTypeface

        tvLocation.typeface = FontHelper.newscycleBoldTypeface
        tvClockTitle.typeface = FontHelper.robotoRegularTypeface
        tvClock.typeface = FontHelper.newscycleBoldTypeface
        tvSerialTitle.typeface = FontHelper.robotoRegularTypeface
        tvFirmwareTitle.typeface = FontHelper.robotoRegularTypeface
        tvAdjustTitle.typeface = FontHelper.robotoRegularTypeface

        tvSerial.typeface = FontHelper.newscycleBoldTypeface
        tvFirmware.typeface = FontHelper.newscycleBoldTypeface
        tvAdjust.typeface = FontHelper.newscycleBoldTypeface
        tvCrcFirmware.typeface = FontHelper.newscycleBoldTypeface
        tvLevelBattery.typeface = FontHelper.newscycleBoldTypeface
        tvCrcAdjust.typeface = FontHelper.newscycleBoldTypeface

        // The graph shows this string when it receives a temperature it treats as invalid.
        tempGraph.invalidTempMessage = getString(R.string.invalid_temp)
        // The date and time formatters are joined for the clock text. The shorter HH:mm form
        // labels the graph.
        val getDate = SimpleDateFormat("dd/MM/yyyy")
        val getTime = SimpleDateFormat("HH:mm:ss")
        val getTimeForGraph = SimpleDateFormat("HH:mm")

        stateViewModel.let { vm ->
            vm.name.observe(viewLifecycleOwner) { titleText.text = it }
            vm.temp.observe(viewLifecycleOwner) { tempGraph.updateValue(it) }
            // The moisture block is only ever made visible here, never hidden again. The text
            // shows the raw value and the bar the rounded one, so 42.6 shows "42.6 %" with
            // progress 43.
            vm.wetData.observe(viewLifecycleOwner) { if(it != null){ clWetData.visibility = View.VISIBLE }; tvWetPercent.text = "$it %"; pgBarWet.progress = it!!.roundToInt();}
            vm.date.observe(viewLifecycleOwner) { tempGraph.dateValue = getTimeForGraph.format(it) }
            // Both levelBattery and power write tvLevelBattery, so the last one to post wins. Only
            // power also relabels the title as a voltage.
            vm.levelBattery.observe(viewLifecycleOwner) { tvLevelBattery.text = "$it %" }
            vm.power.observe(viewLifecycleOwner) {
                tvTitleLevelBattery.text = getString(R.string.tv_voltaje_pila)
                tvLevelBattery.text = "$it V"
            }
            // A null clock value from the device opens the invalid-clock dialog instead of
            // updating the text.
            vm.getClock().observe(viewLifecycleOwner) {
                if (it != null)
                    tvClock.text = "${getDate.format(it)} ${getTime.format(it)}"
                else
                    invalidClock()
            }
            // The poll runs on the scheduler's own thread, not the main thread. The first run is
            // immediate and later runs come every minute. The task stops when the view is
            // destroyed or once the scheduler is shut down in the disconnect confirmation.
            pollTask = scheduler.scheduleAtFixedRate({
                    // If this call throws, scheduleAtFixedRate suppresses every later run, so the
                    // poll silently stops.
                    stateViewModel.updateTempEveryMin()
            }, 0, 1, TimeUnit.MINUTES)

            // Pads the serial to at least five digits, so 42 is shown as "00042".
            val d5 = DecimalFormat("00000")
            vm.serial.observe(viewLifecycleOwner) { tvSerial.text = d5.format(it) }
            vm.location.observe(viewLifecycleOwner) { tvLocation.text = it }
            vm.firmwareVersion.observe(viewLifecycleOwner) { tvFirmware.text = it }
            // Each new version value starts an update check with "major.minor" strings for
            // firmware and bootloader, for example "3.2" and "1.0".
            vm.versionAplicacion.observe(viewLifecycleOwner) {
                vm.checkVersionForUpdateFirmBootloader("${it.firmwareVersionApp}.${it.firmwareSubVersionApp}",
                        "${it.bootloaderVersion}.${it.bootloaderSubVersion}", CustomDialogFragment.TypeDevices.iTS)
            }
            vm.adjust.observe(viewLifecycleOwner) { tvAdjust.text = it }
            vm.crcFirmware.observe(viewLifecycleOwner) { tvCrcFirmware.text = it }
            vm.crcAdjust.observe(viewLifecycleOwner) { tvCrcAdjust.text = it }
            vm.seal.observe(viewLifecycleOwner) { }
            vm.lowBattery.observe(viewLifecycleOwner) { llLowBattery.visibility = if (it) VISIBLE else GONE }
            // Lab mode is shown only when the host activity is a MainActivity. Otherwise the value
            // is ignored.
            vm.labModeEnabled.observe(viewLifecycleOwner) {
                (activity as? MainActivity)?.showLabMode(it)
            }
            vm.crcParamsFail.observe(viewLifecycleOwner) { llCrcParams.visibility = if (it) VISIBLE else GONE }
            vm.memoryFail.observe(viewLifecycleOwner) { llMemoryError.visibility = if (it) VISIBLE else GONE }

            // These resets must come before the observers below are attached. LiveData hands an
            // observer its current value at once, so a true left over from an earlier view would
            // reopen the restart alert. An empty size also makes init progress be ignored until
            // sizeDeviceToUpdate delivers one.
            vm.sizeFileUpdate = ""
            vm.reconectedNecesary.value = false
            vm.reconectedRollbackNecesary.value = false

                // Once a firmware update reports completion, the user must restart. Confirming
                // closes the BLE link and navigates back.
                vm.reconectedNecesary.observe(viewLifecycleOwner, Observer { updateFinish ->

                    if (updateFinish == true) {
                        var title = resources.getString(R.string.updating_completed)
                        var subtitle = resources.getString(R.string.need_reset_device)
                        var buttonText = resources.getString(R.string.restart)
                        alertUpdate(title, subtitle, buttonText)
                    }

                })

                // Same restart flow as above, but with the rollback-finished title.
                vm.reconectedRollbackNecesary.observe(viewLifecycleOwner, Observer { rollBack ->

                    if (rollBack == true) {
                        var title = resources.getString(R.string.rollback_finish)
                        var subtitle = resources.getString(R.string.need_reset_device)
                        var buttonText = resources.getString(R.string.restart)
                        alertUpdate(title, subtitle, buttonText)
                    }
                })

                // Progress values are ignored while no file size is known, which is the
                // empty-string case.
                vm.init.observe(viewLifecycleOwner) { progress ->
                    if (vm.sizeFileUpdate != ""){
                            /* el tamaño del archivo viene en hexadecimal */
                            val valueInit = vm.sizeFileUpdate.toLong(16)
                            // With a size of 128000 and progress 64000, division is 0.5, so total
                            // is 50.
                            val division = progress.toDouble() / valueInit.toDouble()
                            val total = (division * 100).toInt()

                        // begin is restamped at every 0% reading and end at every 1% reading. time
                        // is then the span from the last 0% reading to the latest 1% reading,
                        // taken as the cost of one percent.
                        if (total == 0) vm.begin = System.currentTimeMillis()
                        if (total == 1) {
                            vm.end = System.currentTimeMillis()
                            vm.time = (vm.end - vm.begin)
                        }

                        // disc is the remaining whole percent. At 50% with time 2000 ms, aprox
                        // becomes 2000 × 50 = 100000 ms.
                        val disc = (100.0 - (division * 100)).toLong()
                        vm.aprox = vm.time * disc
                        // Below 100% the dialog shows progress. Exactly 100.0 happens only when
                        // progress equals the size and switches it to completed. Progress above
                        // the size updates neither.
                        if (division * 100 < 100.0){
                            vm.updating(
                                    type = CustomDialogFragment.StatusDevices.UPDATING,
                                    title = resources.getString(R.string.updating_firmware),
                                    description = resources.getString(R.string.wait_updating),
                                    status = division * 100,
                                    aprox = vm.aprox,
                                    context = requireContext(),
                                    deviceType = CustomDialogFragment.TypeDevices.iTS
                            )
                        }
                        if (division * 100 == 100.0){
                            vm.updating(
                                    type = CustomDialogFragment.StatusDevices.COMPLETED,
                                    title = resources.getString(R.string.update_finish),
                                    description = resources.getString(R.string.operacion_actualizacion),
                                    status = division * 100,
                                    aprox = vm.aprox,
                                    context = requireContext(),
                                    deviceType = CustomDialogFragment.TypeDevices.iTS
                            )
                        }
                    }
                }

            // A true value starts the firmware transfer and opens the progress dialog at 0% before
            // any init value arrives. Any other value closes the dialog.
            vm.firmwareBasicWorkEnded.observe(viewLifecycleOwner) {
                if (it == true) {
                    vm.updateFirm()
                    vm.updating(
                            type = CustomDialogFragment.StatusDevices.UPDATING,
                            title = resources.getString(R.string.updating_firmware),
                            description = resources.getString(R.string.wait_updating),
                            status = 0.0,
                            aprox = vm.aprox,
                            context = requireContext(),
                            deviceType = CustomDialogFragment.TypeDevices.iTS
                    )
                } else {
                    vm.customDialogFragment?.dismiss()
                }
            }
            // The pair is (firmware needs update, bootloader needs update). The both-true case is
            // checked first, so a combined update takes priority over either single one. Choosing
            // "not now" in any branch only closes the alert.
            vm.combinedValues.observe(viewLifecycleOwner) { pair ->
                val firmwareNeededUpdate = pair.first
                val bootloaderNeededUpdate = pair.second
                if (firmwareNeededUpdate == true && bootloaderNeededUpdate == true) {
                    SweetAlertDialog(requireContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(resources.getString(R.string.new_update))
                            .setContentText(resources.getString(R.string.request_device_link2))
                            .setConfirmText(resources.getString(R.string.actualizar))
                            .setConfirmClickListener {
                                // The combined update starts before the alert is dismissed. The
                                // firmware-only branch below does these in the opposite order.
                                vm.updateFirmwareAndBootloader(requireContext())
                                it.dismissWithAnimation()
                            }
                            .setCancelText(resources.getString(R.string.not_now))
                            .setCancelClickListener {
                                it.dismissWithAnimation()
                                val context = requireContext().applicationContext
                                val snackBarMessage = when (context) {
                                    is App -> {
                                    }
                                    else -> null
                                }
                            }
                            .show()
                } else if (firmwareNeededUpdate == true) {
                    SweetAlertDialog(requireContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.update_necesary))
                            .setContentText(getString(R.string.by_link_its_update))
                            .setConfirmText(getString(R.string.actualizar))
                            .setConfirmClickListener {
                                it.dismissWithAnimation()
                                vm.updateFirmwareOficial(requireContext(), CustomDialogFragment.TypeDevices.iTS)
                            }
                            .setCancelText(getString(R.string.not_now))
                            .setCancelClickListener {
                                it.dismissWithAnimation()
                                val context = requireContext().applicationContext
                                val snackBarMessage = when (context) {
                                    is App -> {
                                    }
                                    else -> null
                                }
                            }
                            .show()
                } else if (bootloaderNeededUpdate == true) {
                    SweetAlertDialog(requireContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.lib_update_necessary))
                            .setContentText(getString(R.string.by_link_its_update))
                            .setConfirmText(getString(R.string.actualizar))
                            .setConfirmClickListener {
                                // The bootloader path passes the iTS_BOOTLOADER device type, not
                                // iTS.
                                vm.updateBootloaderIts(requireContext(), CustomDialogFragment.TypeDevices.iTS_BOOTLOADER)
                                it.dismissWithAnimation()
                            }
                            .setCancelText(getString(R.string.not_now))
                            .setCancelClickListener {
                                it.dismissWithAnimation()
                                val context = requireContext().applicationContext
                                val snackBarMessage = when (context) {
                                    is App -> {
                                    }
                                    else -> null
                                }
                            }
                            .show()
                } else if (firmwareNeededUpdate == false && bootloaderNeededUpdate == false) {

                }
            }

            // Keeps the hex size string that the init observer divides by. Until it arrives,
            // progress values are skipped.
            vm.sizeDeviceToUpdate.observe(viewLifecycleOwner) {
                vm.sizeFileUpdate = it
            }
        }

        return root
    }

    override fun onDestroyView() {
        // cancel(false) lets a poll that is already running finish. The scheduler stays alive so a
        // re-created view can schedule a new poll.
        pollTask?.cancel(false)
        pollTask = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // shutdown() stops new work without interrupting a running task. This is the last use of
        // the scheduler for this fragment instance.
        scheduler.shutdown()
        super.onDestroy()
    }

    /**
     * Shows nothing when the fragment is not attached. Confirming asks the view model to set the
     * device clock, then closes the dialog.
     */
    fun invalidClock() {
        activity?.let {
            SweetAlertDialog(it, SweetAlertDialog.WARNING_TYPE).apply {
                setTitleText(getString(R.string.title_invalidclock))
                setContentText(getString(R.string.description_invalidclock))
                setConfirmText(getString(R.string.confirm_invalidclock))
                setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
                setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
                setConfirmClickListener {
                    stateViewModel.configureClock()
                    dismiss()
                }
                setCancelButton(getString(R.string.cancel)) {
                    dismissWithAnimation()
                }
            }.show()
        }
    }

    /**
     * Confirming stops the poll scheduler, closes the BLE connection if the application is an App,
     * and navigates back. If the application is not an App, the close is skipped but the
     * navigation still happens.
     */
    private fun disconnect() {
        activity?.let { fragmentActivity ->
            SweetAlertDialog(fragmentActivity, SweetAlertDialog.WARNING_TYPE).apply {
                setTitleText(getString(R.string.title_disconnect))
                setContentText(getString(R.string.disconnect_confirmation))
                setConfirmText(getString(R.string.title_disconnect))
                setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
                setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
                setConfirmClickListener {
                    scheduler.shutdown()
                    dismiss()
                    val context = fragmentActivity.application as? App
                    context?.bleConnectionIts?.close()
                    goBack(fragmentActivity)
                }
                setCancelButton(getString(R.string.cancel)) {
                    dismissWithAnimation()
                }
            }.show()
        }
    }

     /**
      * Has only a confirm button, so the only way forward is closing the BLE link and leaving the
      * screen so the device can be restarted.
      */
     private fun alertUpdate(title: String, subtitle: String, buttonText: String) {
        SweetAlertDialog(
                context,
                SweetAlertDialog.WARNING_TYPE
        )
                .setTitleText(title)
                .setContentText(subtitle)
                .setConfirmText(buttonText)
                .setConfirmClickListener {
                    it.dismiss()
                    val context = activity?.application as? App
                    context?.bleConnectionIts?.close()
                    activity?.let {
                        goBack(it)
                    }
                }.show()
    }
}
