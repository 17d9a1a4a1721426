/*
 * Turns a DownloadTemperatures history into a flat RecyclerView list of data rows, split into
 * groups by section rows. setTempHis rebuilds listItems from the history's reading dates and then
 * assigns mediumValues, whose setter triggers the redraw. The Type ordinal of each item picks a
 * TempHistItemView or TempHistSectionView holder. Data rows are bound with the alias header,
 * tempHis.listaAlias and mediumValues, all read from the adapter.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.model.DownloadTemperatures
import com.qualario.its.model.ReadTemperature
import com.qualario.its.utils.extensions.hour
import khronos.toString
import java.util.Date

class TempHistAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Indexed directly by adapter position; setTempHis rebuilds it and clear empties it.
     */
    private val listItems = ArrayList<ListItem>()
    private var listHeaderAlias = ArrayList<String>()
    private var tempHis = DownloadTemperatures()
    var mediumValues = false
        set(value) {
            field = value
            // Every assignment redraws all rows, even when the value is unchanged, because rows
            // read this flag when they are bound.
            notifyDataSetChanged()
        }

    fun clear() {
        listItems.clear()
        listHeaderAlias.clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Type ordinals serve as view types, so creation and binding compare against the same
        // ordinals.
        return listItems[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ListItem.Type.SECTION.ordinal) {
            val tempHistSectionView = TempHistSectionView(parent.context)
            tempHistSectionView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            SectionViewHolder(
                tempHistSectionView
            )
        } else if (viewType == ListItem.Type.DATA.ordinal) {
            val tempHistItemView = TempHistItemView(parent.context)
            tempHistItemView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            DataViewHolder(tempHistItemView)
        } else {
            // Only SECTION and DATA have views; any other type, HEADER included, ends here.
            throw Exception("View type doesn't found $viewType")
        }
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder.itemViewType == ListItem.Type.DATA.ordinal) {
            // Only the row at adapter position 0 gets the header labels, and only when that row is
            // a data row.
            if (position == 0) {
                (holder as DataViewHolder).bindHeader()
            }

            //Alternar el color de fondo de las filas según la posición
            if (position % 2 == 0) {
                // Parity counts section rows too: for DATA, DATA, SECTION, DATA at positions 0 to
                // 3, the last data row gets white like position 1 rather than grayf.
                holder.itemView.findViewById<LinearLayout>(R.id.lldateTable)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.grayf))
                holder.itemView.findViewById<FrameLayout>(R.id.flValue1)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.grayf))
                holder.itemView.findViewById<FrameLayout>(R.id.flValue2)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.grayf))
                holder.itemView.findViewById<FrameLayout>(R.id.flValue3)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.grayf))
                holder.itemView.findViewById<FrameLayout>(R.id.flValue4)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.grayf))
            } else {
                // White is set explicitly so that a recycled row that was grayf before does not
                // keep that color.
                holder.itemView.findViewById<LinearLayout>(R.id.lldateTable)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                holder.itemView.findViewById<FrameLayout>(R.id.flValue1)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                holder.itemView.findViewById<FrameLayout>(R.id.flValue2)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                holder.itemView.findViewById<FrameLayout>(R.id.flValue3)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                holder.itemView.findViewById<FrameLayout>(R.id.flValue4)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            }
            (holder as DataViewHolder).bind(listItems[position] as DataListItem)
        } else if (holder.itemViewType == ListItem.Type.SECTION.ordinal) {
            (holder as SectionViewHolder).bind(listItems[position] as SectionListItem)
        }
    }

    fun setTempHis(tempHis: DownloadTemperatures?, mediumValues: Boolean) {
        // A null history is ignored, and the current rows stay as they are.
        if (tempHis == null) return
        listItems.clear()
        this.tempHis = tempHis
        val listTemperatures = this.tempHis.getDatesTempertures()

        // Date(0) means there is no previous reading: the time > 0 test is false on the first
        // pass, so no section comes before the first data row.
        var previousDate = Date(0)
        var indice = 0

        for (date in listTemperatures) {
            //Insertar en la lista de items la sección de la fecha si hay un salto en la hora
            if (previousDate.time > 0 && hour(date) != hour(previousDate)) {
                // A section sits between hour groups and is labeled with the last reading of the
                // group that just ended. Example: A and B share hour(...) and C differs, so the
                // rows become DATA A id 0, DATA B id 1, SECTION with B's time id 2, DATA C id 3.
                // The final group has no section after it.
                listItems.add(
                    SectionListItem(
                        indice,
                        previousDate.toString("dd/MM/yyyy HH:mm")
                    )
                )
                indice++
            }

            val readTemperatures = this.tempHis.getLectura(date) as Map<String, ReadTemperature>
            listItems.add(DataListItem(indice, date, readTemperatures))
            previousDate = date
            indice++
        }

        // Assigned last so that the setter's notifyDataSetChanged runs after listItems is rebuilt;
        // this is the only redraw setTempHis requests.
        this.mediumValues = mediumValues
    }

    fun setAliasHeader(aliasList: ArrayList<String>) {
        // Keeps the caller's list itself, not a copy, and requests no redraw, so new labels appear
        // the next time position 0 is bound.
        listHeaderAlias = aliasList
    }

    /**
     * Inner so that bind reads the adapter's current listHeaderAlias, tempHis and mediumValues at
     * bind time.
     */
    inner class DataViewHolder(private val tempHistItemView: TempHistItemView) :
        RecyclerView.ViewHolder(
            tempHistItemView
        ) {

        fun bindHeader() {
            tempHistItemView.bindHeader(listHeaderAlias)
        }

        fun bind(dataListItem: DataListItem) {
            tempHistItemView.bind(
                dataListItem.date, dataListItem.temperatureData,
                tempHis.listaAlias, mediumValues, position
            )
        }
    }

    /**
     * Nested rather than inner, since it needs only the label from SectionListItem.
     */
    class SectionViewHolder(private val tempHistSectionView: TempHistSectionView) :
        RecyclerView.ViewHolder(
            tempHistSectionView
        ) {

        fun bind(sectionListItem: SectionListItem) {
            tempHistSectionView.bind(sectionListItem.text)
        }
    }
}
