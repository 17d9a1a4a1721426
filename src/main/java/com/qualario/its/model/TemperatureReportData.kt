package com.qualario.its.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Data class to hold the temperature report's data
 *
 * @property start Report initial date
 * @property end Report last date
 * @property actualState Device state
 * @property records List of acquired temperature's records during the specified period
 */
data class TemperatureReportData(
    val start: Date,
    val end: Date,
    val actualState: ActualState,
    val records: Array<TemperatureRecord>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(start)
        parcel.writeSerializable(end)
        // The state is written inline, not as a nested Parcelable, so createFromParcel must read
        // it at exactly this position.
        actualState.writeToParcel(parcel, flags)
        // Writing the size first lets Array(size) read back exactly that many records.
        parcel.writeInt(records.size)
        records.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TemperatureReportData> {
        override fun createFromParcel(parcel: Parcel) =
            TemperatureReportData(
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcelableCreator<ActualState>().createFromParcel(parcel),
                Array(parcel.readInt()) {
                    TemperatureRecord.createFromParcel(parcel)
                }
            )

        override fun newArray(size: Int) = arrayOfNulls<TemperatureReportData>(size)
    }
}
