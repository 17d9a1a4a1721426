/*
 * Holds one probe's temperature reading, with JSON keys mapped through Moshi, and writes it to an
 * Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order (a string, two doubles, two ints), because a Parcel is read back strictly in write order.
 */
package com.qualario.its.model.termotel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TemperatureReading(
        @param:Json(name = "Alias") val Alias: String,
        @param:Json(name = "Temperature") val Temperature: Double,
        @param:Json(name = "MediumTemperature") val MediumTemperature: Double,
        @param:Json(name = "ProbeType") val ProbeType: Int,
        @param:Json(name = "ProbeSerial") val ProbeSerial: Int) : Parcelable {
    override fun describeContents() = 0

    /**
     * Changing the order or types of these writes requires the same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Alias)
        out.writeDouble(Temperature)
        out.writeDouble(MediumTemperature)
        out.writeInt(ProbeType)
        out.writeInt(ProbeSerial)
    }

    companion object CREATOR : Parcelable.Creator<TemperatureReading> {
        override fun createFromParcel(parcel: Parcel): TemperatureReading {
            // The alias read is forced non-null, so a parcel holding a null string throws here.
            return TemperatureReading(
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TemperatureReading?> {
            return arrayOfNulls(size)
        }
    }

}
