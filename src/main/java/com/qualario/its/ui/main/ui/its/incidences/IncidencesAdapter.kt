/*
 * Shows incidence records in a RecyclerView with one optional header row in front. clear() empties
 * the list and puts the header back, so the header sits at position 0. add() then appends records
 * and skips any whose date is already shown. The view type comes from each item's enum value and
 * decides which binding and holder are inflated.
 */
package com.qualario.its.ui.main.ui.its.incidences

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.HeaderIncidenceRecordBinding
import com.qualario.its.databinding.ItemIncidenceRecordBinding
import com.qualario.its.model.IncidenceRecord

class IncidencesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<IncidencesAdapterItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the Header value is inflated as a record row.
        if (viewType == IncidencesAdapterItemType.Header.int) {
            val binding = DataBindingUtil.inflate<HeaderIncidenceRecordBinding>(
                LayoutInflater.from(parent.context),
                R.layout.header_incidence_record,
                parent,
                false
            )
            return HeaderViewHolder(binding)
        }
        val binding = DataBindingUtil.inflate<ItemIncidenceRecordBinding>(
            LayoutInflater.from(parent.context), R.layout.item_incidence_record,
            parent, false
        )

        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
       return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type.int
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is HeaderViewHolder -> {
            }
            is ItemViewHolder -> {
                val itemHolder = holder
                val incidence = item.record
                // Header items carry a null record, so only record items are bound.
                if (incidence != null) {
                    itemHolder.bind(incidence)
                }
            }
        }
    }

    class HeaderViewHolder(binding: HeaderIncidenceRecordBinding) : RecyclerView.ViewHolder(binding.root) {
        val viewModel = IncidencesHeaderViewModel()
        init {
            binding.viewModel = viewModel
        }
    }

    class ItemViewHolder(binding: ItemIncidenceRecordBinding) : RecyclerView.ViewHolder(binding.root) {
        val viewModel = IncidencesItemViewModel()
        init {
            binding.viewModel = viewModel
        }

        fun bind(ic: IncidenceRecord) {
            viewModel.bind(ic, itemView.context)
        }
    }

    fun clear() {
        val size = items.size
        items.clear()
        // The removal is signalled before the header is re-added, so the insert at position 0
        // describes the new single-item list.
        notifyItemRangeRemoved(0, size)
        addHeader()
        notifyItemInserted(0)
    }

    fun add(rec: IncidenceRecord) {
        var have = false
        // A linear scan by date. For example, adding two records with the same date shows only the
        // first one.
        for (item in items) {
            if (item.record?.date == rec.date) {
                have = true
                break
            }
        }
        if (!have) {
            items.add(IncidencesAdapterItem(rec))
            notifyItemInserted(items.size - 1)
        }
    }

    fun addHeader() {
        items.add(IncidencesAdapterItem(IncidencesAdapterItemType.Header))
    }


}
