/*
 * Shows one device's current record, passed in the launching intent, and lets the user change or
 * delete its alias. onCreate paints the record with paintActivity, stores it in the view model's
 * actualState and registers observers on the view model's LiveData. Alias changes and deletions
 * first open PinActivity. onResume reads LocalPreferences flags set outside this class and posts
 * them to the view model, and the observers then either delete the alias or swap the screen into
 * an alias picker. The static LocalPreferences flags are the state shared with PinActivity, and
 * each one is cleared as soon as it is read.
 */
package com.qualario.its.ui.main.ui.bases.state.details

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.App
import com.qualario.its.R
import com.qualario.its.databinding.ActivityDeviceSelectDetailsBinding
import com.qualario.its.model.CurrentTempRecord
import com.qualario.its.ui.main.adapters.models.WiredStatusDeviceTicket
import com.qualario.its.ui.main.ui.its.management.ManagementOperation
import com.qualario.its.ui.main.ui.its.management.PinActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.log
import com.qualario.its.utils.extensions.seconds2kToDate
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.DecimalFormat
import java.text.SimpleDateFormat

class DeviceSelectDetails : AppCompatActivity() {
    private lateinit var viewModel: DeviceSelectDetailsViewModel
    private lateinit var binding: ActivityDeviceSelectDetailsBinding

    /**
     * Runs each time the activity returns to the foreground, including after PinActivity closes.
     * If both flags are set, delete wins and the change flag is left for a later resume. Each flag
     * is cleared once it is read, so its action fires only once.
     */
    override fun onResume() {
        super.onResume()
        if (LocalPreferences.DELETE_ALIAS){
            viewModel.deleteAlias.postValue(true)
            LocalPreferences.DELETE_ALIAS = false
        }
        else if (LocalPreferences.CHANGE_ALIAS){
            viewModel.changeAliasValue.postValue(true)
            LocalPreferences.CHANGE_ALIAS = false
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_select_details)
        // Cleared on each creation; only confirming the success dialog sets it back to true.
        LocalPreferences.CHANGE_ALIAS_RETURN = false
        viewModel = ViewModelProvider(this)[DeviceSelectDetailsViewModel::class.java]
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        val inthHeader = findViewById<FloatingActionButton>(R.id.fab_back)
        var spinner = findViewById<Spinner>(R.id.spinner3)


        // The alias picker (spinner, its title, confirm button3 and cancel button4) stays hidden
        // until the changeAliasValue observer shows it.
        binding.button3.visibility = View.INVISIBLE
        binding.button4.visibility = View.INVISIBLE
        binding.spinner3.visibility = View.INVISIBLE
        binding.tvSpinnerTitle.visibility = View.INVISIBLE

        // Without this extra nothing is painted and actualState is not posted from here, while the
        // handlers below read actualState with !!.
        if (intent.getParcelableExtra<CurrentTempRecord>("INTENT_KEY_DEVICE_DETAIL") != null){
            val state =  intent.getParcelableExtra<CurrentTempRecord>("INTENT_KEY_DEVICE_DETAIL")
            log(this,"StateReportActivity.actualState = $state")
            paintActivity(state!!)
            viewModel.actualState.postValue(state)
            // The record's date goes through seconds2kToDate and into the view model's clock
            // handler, which feeds the clock observer below.
            val date = seconds2kToDate(state.date)
            viewModel.clockHandler.date.postValue(date)
        }

        @SuppressLint("SimpleDateFormat")
        val sdf = SimpleDateFormat("dd/MM/yyyy")

        @SuppressLint("SimpleDateFormat")
        val sdf2 = SimpleDateFormat("HH:mm:ss")

        fun back() {
            goBack(this)
        }

        // fab_back is looked up by id and may be absent from the layout, hence the safe call.
        inthHeader?.setOnClickListener {
            back()
        }


        // it.year is the Date year minus 1900, so only dates after 2000 are printed. For example,
        // 2024 gives 124 and is shown, while a date in 2000 or earlier gives 100 or less and shows
        // "-".
        viewModel.clock.observe(this){
            if (it != null){
                if (it.year > 100){
                    binding.tvDate.text = "${sdf.format(it)} ${sdf2.format(it)}"
                }else{
                    binding.tvDate.text = "-"
                }
            }else{
                binding.tvDate.text = "-"
            }
        }

        // The flag is posted back to false before the delete runs, so a later emission of the same
        // value does not repeat the delete.
        viewModel.deleteAlias.observe(this) {
            if (it != false) {
                viewModel.deleteAlias.postValue(false)
                viewModel.deleteAlias(viewModel.actualState.value!!.alias)
            }
        }

        // Spinner position is alias minus one, because index 0 holds alias 1; alias 5 selects
        // position 4. The picker and its two buttons are then shown and every detail view is
        // hidden, so only the picker is on screen.
        viewModel.changeAliasValue.observe(this){
            if (it != false) {
                spinner.setSelection(viewModel.actualState.value!!.alias - 1)
                viewModel.changeAliasValue.postValue(false)
                binding.button3.visibility = View.VISIBLE
                binding.spinner3.visibility = View.VISIBLE
                binding.tvSpinnerTitle.visibility = View.VISIBLE
                binding.button4.visibility = View.VISIBLE
                binding.tvDateTitle.visibility = View.INVISIBLE
                binding.tvDate.visibility = View.INVISIBLE
                binding.tvTemperatureTitle.visibility = View.INVISIBLE
                binding.textView30.visibility = View.INVISIBLE
                binding.tvUbicacionTitle.visibility = View.INVISIBLE
                binding.textView31.visibility = View.INVISIBLE
                binding.tvDeviceStateTitle.visibility = View.INVISIBLE
                binding.tvStatusDevices.visibility = View.INVISIBLE
                binding.tvSerialNumberTitle.visibility = View.INVISIBLE
                binding.tvAliasNumber.visibility = View.INVISIBLE
                binding.btnDeleteAlias.visibility = View.INVISIBLE
                binding.btnChangeAlias.visibility = View.INVISIBLE
            }
        }

        // The dialog names the device as ST03 or iTS with its serial number. It cannot be
        // cancelled, and confirming it marks CHANGE_ALIAS_RETURN and repaints, which also leaves
        // picker mode.
        viewModel.operationOK.observe(this) {
            if (it == true) {
                val sDialog = SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                sDialog.titleText = resources.getString(R.string.changes_title)
                if (viewModel.actualState.value?.deviceType == DevicesTypeHex.TYPE_ST0) {
                    sDialog.contentText = "${resources.getString(R.string.changes_st03)} ${viewModel.actualState.value?.serialNumber} ${
                        resources.getString(
                            R.string.changes_devices_ok
                        )
                    }"
                } else {
                    sDialog.contentText = "${resources.getString(R.string.changes_its)} ${viewModel.actualState.value?.serialNumber} ${
                        resources.getString(
                            R.string.changes_devices_ok
                        )
                    }"
                }
                sDialog.confirmText = getString(R.string.entendido)
                sDialog.setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
                sDialog.setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
                sDialog.setCancelable(false)
                sDialog.setConfirmClickListener {
                    LocalPreferences.CHANGE_ALIAS_RETURN = true
                    paintActivity(viewModel.actualState.value!!)
                    if (application is App){
                        sDialog.dismissWithAnimation()
                    }
                }
                sDialog.show()
            }
        }

        // Confirms the change. The new alias is not passed here; the spinner listener has already
        // stored it in viewModel.aliasNew.
        binding.button3.setOnClickListener {
            viewModel.changeAlias(viewModel.actualState.value!!)
        }

        // Cancel just repaints from actualState; paintActivity hides the picker again.
        binding.button4.setOnClickListener {
            paintActivity(viewModel.actualState.value!!)
        }

        // Deletion first goes through PinActivity with the DELETE_ALIAS operation. The actual
        // delete happens in the observer, triggered from onResume.
        binding.btnDeleteAlias.setOnClickListener {
            goToActivity(
                this,
                Intent(this, PinActivity::class.java).putExtra(
                    "INTENT_KEY_MANAGEMENT_OPERATION",
                    ManagementOperation.DELETE_ALIAS as Parcelable
                )
            )
        }
        // Twenty labels are built as the alias text, a space, then n, so positions 0 to 19 map to
        // aliases 1 to 20.
        val listAlias = ArrayList<String>()
        for (i in 1..20) {
            listAlias.add(resources.getString(R.string.alias) + " " + i.toString())
        }
        if (spinner != null) {
            val adapter = ArrayAdapter(this,
                android.R.layout.simple_spinner_dropdown_item, listAlias)
            spinner.adapter = adapter
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener,
                AdapterView.OnItemLongClickListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Takes the second space-separated token as the number; "Alias 7" splits into
                    // ["Alias", "7"] and gives 7. This holds only while the alias string itself
                    // contains no space.
                    val seleccion: String = (parent?.getItemAtPosition(position)).toString()
                    val list = seleccion.split(" ")
                    viewModel.aliasNew.value = list[1].toInt()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemLongClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ): Boolean {
                    return true
                }
            }
        }

        // Like deletion, a change first passes through PinActivity. The picker opens only when
        // onResume finds the CHANGE_ALIAS flag.
        binding.btnChangeAlias.setOnClickListener {
            goToActivity(
                this, Intent(this, PinActivity::class.java)
                    .putExtra("INTENT_KEY_MANAGEMENT_OPERATION",
                        ManagementOperation.CHANGE_ALIAS as Parcelable))
        }
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun paintActivity(it: CurrentTempRecord) {
        binding.spinner3.visibility = View.INVISIBLE
        binding.tvSpinnerTitle.visibility = View.INVISIBLE
        binding.tvTemperatureTitle.visibility = View.VISIBLE
        binding.tvDateTitle.visibility = View.GONE
        binding.tvDate.visibility = View.GONE
        binding.textView30.visibility = View.VISIBLE
        binding.button3.visibility = View.INVISIBLE
        binding.button4.visibility = View.INVISIBLE

        when (it.deviceType){
            DevicesTypeHex.TYPE_ST0 -> {
                binding.tvDeviceNameTitle.text = "ST03 ${it.serialNumber}"
                binding.tvDateTitle.visibility = View.GONE
                binding.tvDate.visibility = View.GONE
                binding.tvUbicacionTitle.visibility = View.INVISIBLE
                binding.textView31.visibility = View.INVISIBLE
                binding.tvDeviceStateTitle.visibility = View.GONE
                binding.tvStatusDevices.visibility = View.GONE
                binding.tvSerialNumberTitle.visibility = View.VISIBLE
                binding.tvAliasNumber.visibility = View.VISIBLE
                binding.imageView14.setImageResource(R.drawable.ic_st03)
                binding.btnChangeAlias.visibility = View.VISIBLE
                binding.btnDeleteAlias.visibility = View.VISIBLE
            }
            DevicesTypeHex.TYPE_WIRELESS_PROBE -> {
                binding.tvDeviceNameTitle.text = "iTS ${it.serialNumber}"
                binding.tvDateTitle.visibility = View.VISIBLE
                binding.tvDate.visibility = View.VISIBLE
                binding.tvUbicacionTitle.visibility = View.VISIBLE
                binding.textView31.visibility = View.VISIBLE
                binding.tvDeviceStateTitle.visibility = View.VISIBLE
                binding.tvStatusDevices.visibility = View.VISIBLE
                binding.tvSerialNumberTitle.visibility = View.VISIBLE
                binding.tvAliasNumber.visibility = View.VISIBLE
                // A null statusDevice counts as not wired and takes the battery branch. That
                // branch hides the alias buttons, the serial title and the alias number.
                if (it.statusDevice?.wired == true){
                    binding.imageView14.setImageResource(R.drawable.ic_its_wired)
                    binding.btnChangeAlias.visibility = View.VISIBLE
                    binding.btnDeleteAlias.visibility = View.VISIBLE
                }
                else{
                    binding.imageView14.setImageResource(R.drawable.ic_its_battery)
                    binding.btnChangeAlias.visibility = View.INVISIBLE
                    binding.btnDeleteAlias.visibility = View.INVISIBLE
                    binding.tvSerialNumberTitle.visibility = View.INVISIBLE
                    binding.tvAliasNumber.visibility = View.INVISIBLE
                }
            }
            else -> {

            }
        }
        val decimalFormat = DecimalFormat("#.00")
        // 99.99 is treated as "no reading" and shown as "-". Otherwise "#.00" always prints two
        // decimals, so 21.5 becomes "21.50" and 0.5 becomes ".50" with no leading zero.
        if (it.instantTemp == 99.99) {
            binding.textView30.text = "-"
        } else {
            binding.textView30.text = "${decimalFormat.format(it.instantTemp)} ºC"
        }
        binding.textView31.text = it.location
        binding.tvStatusDevices.text = getState(it.statusDevice)
        binding.tvAliasNumber.text = it.alias.toString()
    }

    private fun getState(it: WiredStatusDeviceTicket?): String {
        // paintActivity calls this for every device type, and a null status gives an empty
        // string here.
        if (it == null) return ""
        // Appends one line per set flag, in a fixed order: wired, powered, loading, low battery,
        // over temperature, battery connected. Each line ends with " \n", so wired plus lowBattery
        // gives two lines with a trailing newline. No set flags gives an empty string.
        var state = ""
        if (it.wired){
            state += resources.getString(R.string.cableado) + " \n"
        }
        if (it.powered){
            state += resources.getString(R.string.alimentado) + " \n"
        }
        if (it.loading){
            state += resources.getString(R.string.cargando) + " \n"
        }
        if (it.lowBattery){
            state += resources.getString(R.string.bateria_baja) + " \n"
        }
        if (it.overTemperature){
            state += resources.getString(R.string.temperatura_alta) + " \n"
        }
        if (it.batteryConnected){
            state += resources.getString(R.string.bateria_conectada) + " \n"
        }
        return state
    }
}
