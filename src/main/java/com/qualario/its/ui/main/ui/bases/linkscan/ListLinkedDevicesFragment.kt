/*
 * Shows the linked-device list from MtiLinkDevicesDataViewModel through data binding and lets the
 * user disconnect, or start a link or unlink flow in PinActivity. onCreateView sets up the
 * RecyclerView, binds the view model, sets button visibility from LocalPreferences flags and
 * observes progress and device-name LiveData. onResume refreshes the view model and resets two
 * shared flags each time the fragment returns.
 */
package com.qualario.its.ui.main.ui.bases.linkscan

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.FragmentMtiLinkDevicesBinding
import com.qualario.its.ui.main.ui.bases.MtiActivity
import com.qualario.its.ui.main.ui.its.management.ManagementOperation
import com.qualario.its.ui.main.ui.its.management.PinActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goToActivity

class ListLinkedDevicesFragment : Fragment() {

    private lateinit var binding: FragmentMtiLinkDevicesBinding
    /**
     * Scoped to this fragment, so the same instance outlives view recreation and is the one the
     * layout binds to.
     */
    val viewModel by viewModels<MtiLinkDevicesDataViewModel>()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from PinActivity, so the list reloads after a
        // link or unlink.
        viewModel.update()

        // These are global flags, so other screens reading them see this change whenever the list
        // is shown.
        LocalPreferences.DOWNLOADS_TEMP = false
        LocalPreferences.CHANGE_LOCATION = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mti_link_devices, container, false)
        val rootView = binding.root

        val btnqr = rootView.findViewById<Button>(R.id.btnqr)
        val btnUnlink = rootView.findViewById<Button>(R.id.btnUnlinkMti)
        val tvDeviceName = rootView.findViewById<TextView>(R.id.tv_name)

        binding.deviceListAdapter.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.deviceListAdapter.itemAnimator = DefaultItemAnimator()

        binding.viewModel = this.viewModel
        binding.lifecycleOwner = this

        // The check below sets both buttons' visibility again whatever this block did, so the only
        // lasting effect here is forcing downloading to false.
        if (LocalPreferences.DEVICE_TERMOTEL){
            btnqr.visibility = View.GONE
            btnUnlink.visibility = View.GONE
            // With downloading false, the observer below hides the progress bar once it attaches.
            viewModel.downloading.value = false
        }

        if (LocalPreferences.PERMISO_ENLAZAR){
            btnqr.visibility = View.VISIBLE
            btnUnlink.visibility = View.VISIBLE
        }else{
            btnqr.visibility = View.GONE
            btnUnlink.visibility = View.GONE
            viewModel.downloading.value = false
        }


        // If the layout has no progressBar, the safe call skips the observer and progress is never
        // shown.
        rootView.findViewById<ProgressBar>(R.id.progressBar)?.let { progressBar ->
            viewModel.downloading.observe(viewLifecycleOwner) {
                // A null value leaves the progress bar's visibility unchanged.
                it?.let {
                    progressBar.visibility =
                            if (it) View.VISIBLE else View.GONE
                }
            }
        }

        viewModel.nameDeviceConnected.observe(viewLifecycleOwner) {
            tvDeviceName.text = it
        }



        rootView.findViewById<ImageView>(R.id.iv_disconnect).setOnClickListener{
            (activity as MtiActivity).disconnect()
        }

        // Both buttons open PinActivity and differ only in the ManagementOperation passed as a
        // Parcelable extra under the same key.
        rootView.findViewById<Button>(R.id.btnqr).setOnClickListener {
            val intent = Intent(context, PinActivity::class.java)
                .putExtra("INTENT_KEY_MANAGEMENT_OPERATION", ManagementOperation.LINK_DEVICE as Parcelable)
            goToActivity(intent)
        }

        rootView.findViewById<Button>(R.id.btnUnlinkMti).setOnClickListener {
            val intent = Intent(context, PinActivity::class.java)
                .putExtra("INTENT_KEY_MANAGEMENT_OPERATION", ManagementOperation.DELETE_DEVICE as Parcelable)
            goToActivity(intent)
        }

        return rootView
    }
}
