/*
 * Lists linked devices and lets the user pick one to unlink. Tapping a row opens a warning dialog
 * titled with the device type and id. Confirming marks that device as the only selected one,
 * redraws its row and emits it on itemUnlink. Selection lives in each DeviceLink's selected flag,
 * which bind copies onto the row view, so unselectAll has to run before the new flag is set.
 */
package com.qualario.its.ui.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.R
import com.qualario.its.databinding.ItemDeviceUnlinkedIonBinding
import com.qualario.its.ui.main.adapters.models.DeviceItemViewModel
import com.qualario.itslib.mdt3.response.onlineReport.models.DeviceLink
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent

class DevicesUnLinkedAdapter : RecyclerView.Adapter<DevicesUnLinkedAdapter.ViewHolder>(),
    KoinComponent {

    private var lastSelected: ViewHolder? = null
    /**
     * Emits each device the user confirms in the dialog, after its row has been redrawn as
     * selected.
     */
    val itemUnlink: PublishSubject<DeviceLink> = PublishSubject.create()
    var devices: MutableList<DeviceLink> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemDeviceUnlinkedIonBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_device_unlinked_ion,
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = devices.get(position)
        holder.bind(device)
        // Every bind replaces the previous listener, so the captured device and holder are always
        // those of the latest bind.
        holder.itemView.setOnClickListener {

            val dialog = SweetAlertDialog(holder.itemView.context, SweetAlertDialog.WARNING_TYPE)
            val unlinkConfirm = device.typeDevices + " " + device.idDevice
            dialog.titleText = unlinkConfirm
            dialog.contentText =
                holder.itemView.context.getString(R.string.question_unlink_device)
            dialog.confirmText = holder.itemView.context.getString(R.string.yes_unlink)
            dialog.setConfirmButtonBackgroundColor(
                holder.binding.constraintLayout2.context.resources.getColor(
                    R.color.colorAccent,
                    null
                )
            )
            dialog.setCancelButtonBackgroundColor(
                holder.binding.constraintLayout2.context.resources.getColor(
                    R.color.gray9,
                    null
                )
            )
            // Clearing all old flags first, with a notifyItemChanged for each, leaves this device
            // as the only selected one in the current list. Rebinding the holder directly shows
            // the new selection before subscribers react.
            dialog.setConfirmClickListener {
                unselectAll()
                device.selected = true
                holder.bind(device)
                lastSelected = holder
                itemUnlink.onNext(device)
                dialog.dismiss()
            }
            dialog.setCancelButton(holder.binding.constraintLayout2.context.getString(R.string.cancel)) {
                // Cancel only closes the dialog and leaves every flag and subscriber untouched.
                dialog.dismissWithAnimation()
            }
            dialog.show()
        }
    }

    fun removeList() {
        this.devices.clear()
        notifyDataSetChanged()
    }

    private fun unselectAll() {
        val iterator = devices.iterator()
        // withIndex pairs each device with its position, so only rows whose flag actually changes
        // get redrawn.
        iterator.withIndex().forEach {
            if (it.value.selected) {
                it.value.selected = false
                notifyItemChanged(it.index)
            }
        }

    }

    class ViewHolder(val binding: ItemDeviceUnlinkedIonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var deviceItem: DeviceLink? = null

        fun bind(device: DeviceLink) {
            this.deviceItem = device
            binding.viewModel = DeviceItemViewModel(device)
            // Both view states follow the flag, so drawables keyed on either one show the
            // selection.
            itemView.isActivated = device.selected
            itemView.isSelected = device.selected
        }

    }
}
