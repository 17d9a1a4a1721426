package com.qualario.its.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.text.DecimalFormat
import java.util.Date

/**
 * Data class used to represents the actual state of the device iTs
 *
 * @property brand Device maker
 * @property model Device model
 * @property serial Device serial number
 * @property date Device's current date
 * @property records Current save records
 */
data class TempCurrentState(
    var date: Date,
    var serial: Int,
    var records: List<CurrentTempRecord>,
    var plate: String?
) : Parcelable {

    /**
     * Declared in the body, so they are left out of equals, hashCode, copy and the parcel.
     */
    val brand: String = "Conecta+"
    val model: String = "iTS Compact"

    /**
     * Zero-pads to five digits, e.g. 42 becomes "00042"; longer serials print in full.
     */
    val legalSerial: String
        get() = DecimalFormat("00000").format(serial)

    override fun toString() =
        "ActualState(date=$date,   model='$model', serial=$serial ')"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        parcel.writeInt(serial)
        // The count goes first so createFromParcel knows how many records to read back.
        parcel.writeInt(records.size)
        records.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(plate)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TempCurrentState> {
        override fun createFromParcel(parcel: Parcel) = TempCurrentState(
            parcel.readSerializable() as Date,
            parcel.readInt(),
            (0 until parcel.readInt()).map { parcelableCreator<CurrentTempRecord>().createFromParcel(parcel) },
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<TempCurrentState>(size)
    }
}
