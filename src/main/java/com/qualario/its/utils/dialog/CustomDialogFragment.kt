/*
 * Shows a non-cancelable dialog that tracks a device update. onCreate inflates the layout, binds
 * the views and hides everything except the title and body. Callers then push state through
 * updateData, which shows progress, an image and a time estimate (UPDATING) or switches to a
 * finish button (COMPLETED). The lateinit view fields are assigned only in onCreate, so updateData
 * must run after the dialog has been created.
 */
package com.qualario.its.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.qualario.its.R

import java.util.concurrent.TimeUnit

class CustomDialogFragment(context: Context) : Dialog(context) {

    lateinit var tvTitleDialog: TextView
    lateinit var tvBodyDialog: TextView
    lateinit var tvTimeAprox: TextView
    lateinit var progressBarDialog: ProgressBar
    lateinit var tvNumberProgressBar: TextView
    lateinit var ivDeviceUpdating: ImageView
    lateinit var btn_yes: Button

    /**
     * updateData handles the two values in separate if blocks, so exactly one block runs per call.
     */
    enum class StatusDevices {UPDATING, COMPLETED}
    enum class TypeDevices(nameDevice:String){MTisPRO("mtispro"),iON("ion"),Libpro("libpro"),iON_LIB("ion_lib"),iTS("its"),iCAN("ican"),iTS_BOOTLOADER("its_bootloader"),iTS_SOFTDEVICE("its_softdevice")}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_dialog_fragment_update)
        // Together with setCancelable(false), this means back presses and outside touches never
        // close the dialog; only code can dismiss it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        tvTitleDialog = findViewById(R.id.tvTitleDialog)
        tvBodyDialog = findViewById(R.id.tvBodyDialog)
        tvTimeAprox = findViewById(R.id.tvTimeAprox)
        progressBarDialog = findViewById(R.id.progressBarDialog)
        tvNumberProgressBar = findViewById(R.id.tvNumberProgressBar)
        ivDeviceUpdating = findViewById(R.id.ivDeviceUpdating)
        btn_yes = findViewById(R.id.btn_yes)
        tvTitleDialog.text = context.applicationContext.resources.getString(R.string.start_update_process)
        tvBodyDialog.text = context.getString(R.string.init_configuration_pleased_wait)
        // The extra views start hidden, so the dialog first shows only the starting title and the
        // wait message.
        progressBarDialog.visibility = View.GONE
        tvNumberProgressBar.visibility = View.GONE
        ivDeviceUpdating.visibility = View.GONE
        btn_yes.visibility = View.GONE
        tvTimeAprox.visibility = View.GONE
    }


    override fun setCancelMessage(msg: Message?) {
        super.setCancelMessage(msg)
        // Besides storing the message, each call shows a disconnect warning attached to
        // ownerActivity.
        val confirmDialog =
            SweetAlertDialog(ownerActivity, SweetAlertDialog.WARNING_TYPE)
        with(confirmDialog) {
            setTitleText(context.resources.getString(R.string.title_disconnect))
            setContentText(context.resources.getString(R.string.disconnect_confirmation))
            setConfirmText(context.resources.getString(R.string.title_disconnect))
            setConfirmButtonBackgroundColor(context.resources.getColor(R.color.colorAccent, null))
            setCancelButtonBackgroundColor(context.resources.getColor(R.color.gray9, null))
            // Inside with, dismiss() resolves to the warning dialog itself: confirm closes it
            // without animation, and cancel closes it with animation.
            setConfirmClickListener { dismiss() }
            setCancelButton(context.resources.getString(R.string.cancel)) { dismissWithAnimation() }
            show()
        }
    }


    fun updateData(type: StatusDevices, title:String, description:String, porcentaje: Double, aprox: Long, deviceType: TypeDevices ){
        if (type == StatusDevices.UPDATING){
            tvTitleDialog.text = title
            tvBodyDialog.text = description
            progressBarDialog.visibility = View.VISIBLE
            tvNumberProgressBar.visibility = View.VISIBLE
            tvBodyDialog.visibility = View.VISIBLE
            tvTimeAprox.visibility = View.VISIBLE
            ivDeviceUpdating.visibility = View.VISIBLE
            // Only three device types set an image; any other type keeps the previous image.
            when (deviceType){
                TypeDevices.MTisPRO-> ivDeviceUpdating.setImageResource(R.drawable.mti)
                TypeDevices.iON-> ivDeviceUpdating.setImageResource(R.drawable.ic_ion)
                TypeDevices.iTS-> ivDeviceUpdating.setImageResource(R.drawable.ic_its_battery)
                else ->{}
            }
            // aprox is treated as milliseconds: zero clears the text, values under 57600 show the
            // less-than-a-minute string, and larger values append timeFormat, e.g. 125000 gives
            // "02 min, 05 seg".
            if (aprox == 0L){
                tvTimeAprox.text = ""
            } else if (aprox < 57600){
                tvTimeAprox.text = context.applicationContext.resources.getString(R.string.time_lest_a_minut)
            }else{
                tvTimeAprox.text = context.applicationContext.resources.getString(R.string.aprox_time_to_finish) + "\n" + timeFormat(aprox)
            }
            progressBarDialog.max = 100
            // The bar gets the truncated integer while the label keeps two decimals, e.g. 42.567
            // gives bar 42 and label "42.57 %" in the default locale.
            progressBarDialog.progress = porcentaje.toInt()
            tvNumberProgressBar.text = "${String.format("%.2f", porcentaje)} %"
            btn_yes.visibility = View.GONE
        }
        // Completion leaves the image and time views as the last UPDATING call set them.
        if (type == StatusDevices.COMPLETED){
            tvTitleDialog.text = title
            tvBodyDialog.text = description
            progressBarDialog.visibility = View.GONE
            tvNumberProgressBar.visibility = View.GONE
            btn_yes.visibility = View.VISIBLE
            btn_yes.text = context.applicationContext.resources.getString(R.string.update_finish)
        }
    }
    /**
     * Splits the value into whole minutes and leftover seconds, e.g. 125000 ms is 2 minutes and
     * 125 - 120 = 5 seconds; minutes are not capped at 59.
     */
    private fun timeFormat(millis: Long): String {
        return java.lang.String.format(
            "%02d min, %02d seg",
            TimeUnit.MILLISECONDS.toMinutes(millis),
            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millis)
            )
        )
    }
}
