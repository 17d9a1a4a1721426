/*
 * Bundles an incidence report's time span, the device's ActualState and its IncidenceRecord array,
 * and writes it to or rebuilds it from a Parcel. The nested objects are written inline through
 * their own writeToParcel, with no class name, so the reader must call the matching creators in
 * the same order.
 */
package com.qualario.its.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class IncidenceReportData(
        val start: Date,
        val end: Date,
        val actualState: ActualState,
        val records: Array<IncidenceRecord>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeSerializable(start)
            writeSerializable(end)
            // Because this write is inline, the reader must use ActualState's creator directly
            // instead of readParcelable.
            actualState.writeToParcel(parcel,flags)
            records.size.also {
                writeInt(it)
                // Each record writes its fields right after the count, with no marker between
                // records.
                for (i in 0 until it) records[i].writeToParcel(parcel,flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IncidenceReportData> = Creator()
    }

    class Creator : Parcelable.Creator<IncidenceReportData> {
        override fun createFromParcel(parcel: Parcel): IncidenceReportData {
            return parcel.run {
                val start = readSerializable() as Date
                val end = readSerializable() as Date
                // parcelableCreator fetches ActualState's creator, the counterpart to the inline
                // write in writeToParcel.
                val actualState = parcelableCreator<ActualState>().createFromParcel(parcel)
                // Reads exactly the number of records that was written, each through
                // IncidenceRecord.CREATOR.
                val records = Array(readInt()) { IncidenceRecord.CREATOR.createFromParcel(parcel) }
                IncidenceReportData(start, end, actualState, records)
            }
        }

        override fun newArray(size: Int): Array<IncidenceReportData?> {
            return arrayOfNulls(size)
        }
    }
}
