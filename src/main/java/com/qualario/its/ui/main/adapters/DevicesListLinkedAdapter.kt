/*
 * Lists DeviceLink entries and, unless the LocalPreferences ION_TO_ITS or MTI_TO_ITS flag is set,
 * lets the user unlink a device after confirming a warning dialog. A confirmed unlink marks that
 * device as the only selected item, rebinds its row and emits it on itemUnlink for a subscriber to
 * act on. The adapter itself does not remove the entry from devices. Rows bind through
 * DeviceItemViewModel, and selection shows through the row's activated and selected states.
 */
package com.qualario.its.ui.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.R
import com.qualario.its.databinding.ItemDeviceLinkedIonBinding
import com.qualario.its.ui.main.adapters.models.DeviceItemViewModel
import com.qualario.its.utils.LocalPreferences
import com.qualario.itslib.mdt3.response.onlineReport.models.DeviceLink
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent

class DevicesListLinkedAdapter : RecyclerView.Adapter<DevicesListLinkedAdapter.ViewHolder>(), KoinComponent {
    /**
     * Set to the holder of the last confirmed unlink; not read inside this class.
     */
    private var lastSelected: ViewHolder? = null
    /**
     * Emits only after the user confirms the dialog, never on a plain tap.
     */
    val itemUnlink = PublishSubject.create<DeviceLink>()
    var devices = mutableListOf<DeviceLink>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemDeviceLinkedIonBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_device_linked_ion,
            parent,
            false
        )
        return ViewHolder(binding)

    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = devices[position]

        // With either preference flag set, the delete icon is hidden and no click listener is
        // installed during this bind.
        if (LocalPreferences.ION_TO_ITS || LocalPreferences.MTI_TO_ITS) {
            holder.binding.deleteLinkDevice.visibility = View.GONE
        } else {
            holder.binding.deleteLinkDevice.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {
                val dialog = SweetAlertDialog(holder.itemView.context, SweetAlertDialog.WARNING_TYPE)
                // Title is the device type and id joined by one space.
                dialog.setTitleText("${item.typeDevices} ${item.idDevice}")
                dialog.setContentText(holder.itemView.context.getString(R.string.question_unlink_device))
                dialog.setConfirmText(holder.itemView.context.getString(R.string.yes_unlink))
                // Resources.getColor with a null theme resolves the colour without theme
                // attributes.
                dialog.setConfirmButtonBackgroundColor(holder.binding.typeDevices.context.resources.getColor(
                        R.color.colorAccent, null))
                dialog.setCancelButtonBackgroundColor(holder.binding.typeDevices.context.resources.getColor(R.color.gray9, null))

                // Confirm rebinds the row and emits the device, then closes the dialog without
                // animation, while cancel uses the animated dismiss.
                dialog.setConfirmClickListener {
                    unselectAll()
                    item.selected = true
                    holder.bind(item)
                    lastSelected = holder
                    // unlink device
                    itemUnlink.onNext(item)
                    dialog.dismiss()
                }
                dialog.setCancelButton(holder.binding.typeDevices.context.getString(R.string.cancel)) {
                    dialog.dismissWithAnimation()
                }
                dialog.show()
            }
        }
        // Runs in both branches, so the view model and selection state are always refreshed for
        // this position.
        holder.bind(item)
    }

    fun removeList() {
        devices.clear()
        notifyDataSetChanged()
    }

    /**
     * Clears flags left by an earlier confirmed unlink and notifies each changed position so those
     * rows redraw unselected.
     */
    private fun unselectAll() {
        devices.forEachIndexed { index, claim ->
            if (claim.selected) {
                claim.selected = false
                notifyItemChanged(index)
            }
        }
    }

    class ViewHolder(val binding: ItemDeviceLinkedIonBinding) : RecyclerView.ViewHolder(binding.root) {
        var deviceItem: DeviceLink? = null
        fun bind(item: DeviceLink) {
            deviceItem = item
            binding.viewModel = DeviceItemViewModel(item)
            itemView.isActivated = item.selected
            itemView.isSelected = item.selected

        }
    }


}
