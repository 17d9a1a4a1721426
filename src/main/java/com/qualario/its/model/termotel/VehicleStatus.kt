/*
 * Carries one vehicle's id, registration, trailer and list of VehicleData, read from JSON by Moshi
 * under the capitalised keys, and writes itself to an Android Parcel by hand; createFromParcel
 * must read the fields in exactly the order writeToParcel writes them.
 */
package com.qualario.its.model.termotel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

import java.util.ArrayList

data class VehicleStatus(
    @Json(name = "Id") val Id: Int,
    @Json(name = "Registration") val Registration: String,
    @Json(name = "Trailer") val Trailer: String,
    @Json(name = "Data") val Data: List<VehicleData>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Id)
        parcel.writeString(Registration)
        parcel.writeString(Trailer)
        // The count goes first so the reader knows how many records follow, e.g. 3 and then three
        // VehicleData records.
        parcel.writeInt(Data.size)
        Data.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<VehicleStatus> {
        override fun createFromParcel(parcel: Parcel): VehicleStatus {
            val Id = parcel.readInt()
            val Registration = parcel.readString()!!
            val Trailer = parcel.readString()!!
            val dataSize = parcel.readInt()
            val dataList = ArrayList<VehicleData>(dataSize)
            for (i in 0 until dataSize) {
                // Each record is read by VehicleData's own creator, so its layout must match what
                // VehicleData.writeToParcel writes.
                dataList.add(parcelableCreator<VehicleData>().createFromParcel(parcel))
            }
            return VehicleStatus(Id, Registration, Trailer, dataList)
        }

        override fun newArray(size: Int): Array<VehicleStatus?> = arrayOfNulls(size)
    }
}
