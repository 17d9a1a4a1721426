/*
 * Shows temperature records under one header row, using a header view type and a record view type.
 * clear() empties the list and adds the header again, so after a clear the header sits at position
 * 0 and records follow in the order added. add() skips a record whose date is already listed. The
 * codes in HistoricAdapterItemType decide which holder onCreateViewHolder builds.
 */
package com.qualario.its.ui.main.ui.its.historic

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.HeaderTemperatureRecordBinding
import com.qualario.its.databinding.ItemTemperatureRecordBinding
import com.qualario.its.model.TemperatureRecord

class HistoricAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<HistoricAdapterItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the header code gets a record holder.
        return if (viewType == HistoricAdapterItemType.Header.int) {
            val binding = DataBindingUtil.inflate<HeaderTemperatureRecordBinding>(
                LayoutInflater.from(parent.context),
                R.layout.header_temperature_record, parent, false
            )
            HeaderViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ItemTemperatureRecordBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_temperature_record, parent, false
            )
            ItemViewHolder(binding)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type.int

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Header rows have nothing to bind, and a record row with a null record is left unbound.
        when (holder) {
            is HeaderViewHolder -> Unit
            is ItemViewHolder -> item.record?.let { holder.bind(it) }
        }
    }

    fun clear() {
        val s = items.size
        items.clear()
        notifyItemRangeRemoved(0, s)
        addHeader()
    }

    fun add(record: TemperatureRecord) {
        // Records are matched by date alone, so a record with an equal date is dropped even when
        // its other fields differ.
        if (items.any { it.record?.date == record.date }) return
        items.add(HistoricAdapterItem(record))
        notifyItemInserted(items.size - 1)
    }

    /**
     * Appends at the end; clear() calls it right after emptying the list, so the header comes
     * first.
     */
    fun addHeader() {
        items.add(HistoricAdapterItem(HistoricAdapterItemType.Header))
        notifyItemInserted(items.size - 1)
    }

    class HeaderViewHolder(binding: HeaderTemperatureRecordBinding) : RecyclerView.ViewHolder(binding.root) {

        val viewModel = HistoricHeaderViewModel()

        init {
            binding.viewModel = viewModel
        }
    }

    class ItemViewHolder(binding: ItemTemperatureRecordBinding) : RecyclerView.ViewHolder(binding.root) {

        val viewModel = HistoricItemViewModel()

        init {
            binding.viewModel = viewModel
        }

        fun bind(record: TemperatureRecord) {
            viewModel.bind(record)
        }
    }
}
