/*
 * Carries a report period and a linked list of alias strings through an Android Parcel. It writes
 * start, end and the list in that order, and createFromParcel reads them back in the same order.
 */
package com.qualario.its.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import java.util.LinkedList

data class TemperatureReportDataGPRS(
        val start: Date,
        val end: Date,
        val listaAlias: LinkedList<String>

) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(start)
        parcel.writeSerializable(end)
        // The whole list is written as one Serializable, so its String elements go with it and are
        // read back and cast to a LinkedList.
        parcel.writeSerializable(listaAlias)
    }

    companion object CREATOR : Parcelable.Creator<TemperatureReportDataGPRS> {
        override fun createFromParcel(parcel: Parcel) = TemperatureReportDataGPRS(
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as LinkedList<String>
        )

        override fun newArray(size: Int): Array<TemperatureReportDataGPRS?> {
            return arrayOfNulls(size)
        }
    }
}
