/*
 * Shows a list of ManagementOperation rows, each bound through its own ManagementItemViewModel,
 * and highlights one row at a time. Operations are appended with addOperation. A tap or long press
 * on a row clears the highlight of the holder kept in lastSelected, highlights the pressed row and
 * pushes its operation into one of two PublishSubjects that the owning view model subscribes to.
 */
package com.qualario.its.ui.main.ui.its.management

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.ItemManagementBinding
import io.reactivex.subjects.PublishSubject

class ManagementAdapter : RecyclerView.Adapter<ManagementAdapter.ViewHolder>() {

    class ViewHolder(binding: ItemManagementBinding) : RecyclerView.ViewHolder(binding.root) {

        val viewModel = ManagementItemViewModel()

        init {
            binding.viewModel = viewModel
        }

        /**
         * Sets both activated and selected so the row's background state follows isSelected; with
         * the default false, a rebind by the RecyclerView clears any highlight the holder had.
         */
        fun bind(operation: ManagementOperation, isSelected: Boolean = false, context: Context) {
            viewModel.bind(operation, context)
            itemView.isActivated = isSelected
            itemView.isSelected = isSelected
        }

        fun unselect() {
            itemView.isActivated = false
            itemView.isSelected = false
        }
    }

    /**
     * Holder highlighted by the latest click or long press, kept so the next press can clear it
     * before highlighting its own row.
     */
    private var lastSelected: ViewHolder? = null

    val operationSelected = PublishSubject.create<ManagementOperation>()
    val operationLongSelected = PublishSubject.create<ManagementOperation>()

    private val items = mutableListOf<ManagementOperation>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemManagementBinding>(
            layoutInflater,
            R.layout.item_management,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val operation = items[position]
        // Binds unhighlighted; a row is only highlighted inside the listeners below.
        holder.bind(operation, context = context)
        holder.itemView.setOnClickListener { v ->
            lastSelected?.unselect()
            holder.bind(operation, true, v.context)
            lastSelected = holder
            operationSelected.onNext(operation)
        }
        holder.itemView.setOnLongClickListener { v ->
            lastSelected?.unselect()
            holder.bind(operation, true, v.context)
            lastSelected = holder
            operationLongSelected.onNext(operation)
            // Returning true consumes the long press so the click listener does not also fire for
            // the same touch.
            true
        }
    }

    fun addOperation(operation: ManagementOperation) {
        items.add(operation)
        // After the add, the new item sits at size minus one, e.g. the fifth operation lands at
        // index 4.
        notifyItemInserted(items.size - 1)
    }
}
