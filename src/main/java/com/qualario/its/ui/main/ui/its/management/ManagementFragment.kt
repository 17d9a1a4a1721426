/*
 * Hosts the management list: it inflates the layout, gives the RecyclerView a vertical
 * LinearLayoutManager and binds ManagementViewModel into the layout with the view's lifecycle
 * owner. It then observes the view model's two selection LiveData values and, for both a tap and a
 * long press, starts PinActivity with the chosen operation in the intent.
 */
package com.qualario.its.ui.main.ui.its.management

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.FragmentManagementBinding
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.log

class ManagementFragment : Fragment() {

    private lateinit var managementViewModel: ManagementViewModel
    private lateinit var binding: FragmentManagementBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        log("ManagementFragment.onCreateView")
        // Scoped to this fragment, so the same view model and its adapter are reused when only the
        // view is recreated.
        managementViewModel = ViewModelProvider(this).get(ManagementViewModel::class.java)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_management, container, false)

        val root = binding.root

        binding.recyclerView.layoutManager = LinearLayoutManager(
            root.context,
            RecyclerView.VERTICAL,
            false
        )
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.viewModel = managementViewModel
        binding.lifecycleOwner = viewLifecycleOwner

        val operationSelectedLv = managementViewModel.operationSelected
        // Clearing the value first stops LiveData from handing an earlier choice to the new
        // observer, which would reopen PinActivity as soon as the view comes back; the observer
        // skips the null.
        operationSelectedLv.value = null
        operationSelectedLv.observe(viewLifecycleOwner, { operation ->
            operation?.let { goToPinActivity(operation) }
        })

        val operationLongSelectedLv = managementViewModel.operationLongSelected
        operationLongSelectedLv.value = null
        operationLongSelectedLv.observe(viewLifecycleOwner, { operation ->
            operation?.let { goToPinActivity(operation) }
        })

        return root
    }

    private fun goToPinActivity(managementOperation: ManagementOperation) {
        val intent = Intent(context, PinActivity::class.java)
            .putExtra("INTENT_KEY_MANAGEMENT_OPERATION", managementOperation as Parcelable)
        goToActivity(intent)
    }
}
