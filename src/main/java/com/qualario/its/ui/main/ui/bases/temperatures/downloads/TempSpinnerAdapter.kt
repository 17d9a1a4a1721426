/*
 * Adapts a list of WiredDevices for a Spinner, drawing the selected entry with one layout and each
 * dropdown row with another. update replaces the whole backing list and asks the widget to redraw,
 * and every getter reads that list by position. Rows are built once through data binding and then
 * reused: each holder is stored in its root view's tag, so a recycled view skips inflation and
 * only rebinds. Both holders pick the row icon from the device's wired flag and pass the device to
 * their own view model.
 */
package com.qualario.its.ui.main.ui.bases.temperatures.downloads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.databinding.DataBindingUtil

import com.qualario.its.R
import com.qualario.its.databinding.ItemDeviceDownloadTempBinding
import com.qualario.its.databinding.ItemDeviceDownloadTempDownBinding
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices

class TempSpinnerAdapter : BaseAdapter() {

    /**
     * Private copy, so later changes to the caller's list do not reach the spinner until update is
     * called again.
     */
    private val workOrders = mutableListOf<WiredDevices>()

    /**
     * Clears before adding so the content equals the given list exactly; an empty list leaves the
     * spinner with no rows.
     */
    fun update(workOrders: List<WiredDevices>) {
        this.workOrders.clear()
        this.workOrders.addAll(workOrders)
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list, as do the other
     * positional getters.
     */
    fun getWorkOder(index: Int):WiredDevices{
        return workOrders[index]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return initOrRecycleTitleView(convertView, parent, workOrders[position])
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return initOrRecycleDropdownView(convertView, parent, workOrders[position])
    }

    override fun getItem(position: Int): Any = workOrders[position]

    /**
     * Ids come from hashCode, so two devices with equal hash codes share an id.
     */
    override fun getItemId(position: Int): Long = workOrders[position].hashCode().toLong()

    override fun getCount(): Int = workOrders.size

    private fun initOrRecycleTitleView(convertView: View?, parent: ViewGroup?, workOrder: WiredDevices): View {

        val view: View
        val holder: ViewHolderTitle

        // A null convertView means there is no view to reuse, so a new row is inflated and its
        // holder kept in the tag.
        if (convertView == null) {

            val binding: ItemDeviceDownloadTempBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent?.context),
                    R.layout.item_device_download_temp,
                    parent,
                    false
                )

            holder =
                ViewHolderTitle(
                    binding
                )

            view = binding.root
            view.tag = holder
        } else {
            view = convertView
            // The cast assumes convertView was built by this method; a view whose tag holds
            // another type would throw ClassCastException.
            holder = view.tag as ViewHolderTitle
        }

        holder.bind(workOrder, workOrders.size)
        return view

    }

    private fun initOrRecycleDropdownView(
        convertView: View?,
        parent: ViewGroup?,
        workOrder: WiredDevices
    ): View {

        val view: View
        val holder: ViewHolderDropdown

        if (convertView == null) {

            val binding: ItemDeviceDownloadTempDownBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent?.context),
                    R.layout.item_device_download_temp_down,
                    parent,
                    false
                )

            holder =
                ViewHolderDropdown(
                    binding
                )
            view = binding.root
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolderDropdown
        }

        holder.bind(workOrder)
        return view

    }

    class ViewHolderTitle(val binding: ItemDeviceDownloadTempBinding) {

        /**
         * Created once per holder and attached to the binding in init, so a recycled row keeps the
         * same view model and bind only refreshes its data.
         */
        private val viewModel = SpinnerItemWorkOrderDropdownViewModel()

        init {
            binding.viewModel = viewModel
        }

        fun bind(workOrder: WiredDevices, workOrdersListSize: Int) {
            // Wired devices get the cable drawable; all others get the other drawable.
            if (workOrder.wired) {
                binding.ivITS.setImageResource(R.drawable.ic_its_color_cable)

            } else {
                binding.ivITS.setImageResource(R.drawable.ic_its_color_bateria)
            }
            viewModel.bind(workOrder)
        }

    }

    class ViewHolderDropdown(val binding: ItemDeviceDownloadTempDownBinding) {

        private val viewModel =
            SpinnerItemWorkOrderDropdownViewModel()

        init {
            binding.viewModel = viewModel
        }

        fun bind(workOrder: WiredDevices) {
            if (workOrder.wired) {
                binding.ivITS.setImageResource(R.drawable.ic_its_color_cable)

            } else {
                binding.ivITS.setImageResource(R.drawable.ic_its_color_bateria)
            }
            viewModel.bind(workOrder)
        }

    }
}
