/*
 * Holds one timestamped temperature, with the JSON names "date" and "temperature" for Moshi, and
 * can be sent in an Android Parcel. The creator must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.qualario.its.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.Date

/**
 * Representation of a measure recorded by the device iTs
 */
data class TemperatureRecord(
    @Json(name = "date")
    val date: Date,
    @Json(name = "temperature")
    val temperature: Double
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The date is written as a Serializable and read back with a cast, before the Double;
        // swapping these two writes would break reading.
        parcel.writeSerializable(date)
        parcel.writeDouble(temperature)
    }

    companion object CREATOR : Parcelable.Creator<TemperatureRecord> {
        override fun createFromParcel(parcel: Parcel): TemperatureRecord {
            return TemperatureRecord(
                parcel.readSerializable() as Date,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<TemperatureRecord?> {
            return arrayOfNulls(size)
        }
    }
}
