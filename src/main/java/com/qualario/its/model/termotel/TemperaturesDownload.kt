/*
 * Bundles a download timestamp with its temperature readings, with JSON keys mapped through Moshi,
 * and parcels them by hand. The list is written as a count followed by each reading's own fields.
 * createFromParcel reads the count first, then calls TemperatureReading's creator that many times
 * in the same order.
 */
package com.qualario.its.model.termotel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.Date

data class TemperaturesDownload(
        @param:Json(name = "Date") val Date: java.util.Date,
        @param:Json(name = "Readings") val Readings: List<TemperatureReading>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Date goes in as a Serializable, so it is read back with readSerializable and a cast.
        out.writeSerializable(Date)
        out.writeInt(Readings.size)
        Readings.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TemperaturesDownload> {
        override fun createFromParcel(parcel: Parcel): TemperaturesDownload {
            val date = parcel.readSerializable() as Date
            val readingsCount = parcel.readInt()
            val readings = ArrayList<TemperatureReading>(readingsCount)
            // For a count of 3, the loop runs for i = 0, 1 and 2, and a count of 0 gives an empty
            // list.
            for (i in 0..<readingsCount) {
                readings.add(TemperatureReading.CREATOR.createFromParcel(parcel))
            }
            return TemperaturesDownload(
                    date,
                    readings
            )
        }

        override fun newArray(size: Int): Array<TemperaturesDownload?> {
            return arrayOfNulls(size)
        }
    }
}
