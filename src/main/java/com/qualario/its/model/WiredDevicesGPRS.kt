/*
 * Holds one wired device's reported state (serial, type, temperature, status flags, battery level,
 * location text and alias) so it can travel between Android components as a Parcelable.
 * writeToParcel writes all sixteen fields in declaration order, and CREATOR reads them back in
 * that same order, passing them positionally to the constructor. Adding, removing or reordering a
 * field means changing both sides identically, or every later read shifts onto the wrong value.
 */
package com.qualario.its.model

import android.os.Parcel
import android.os.Parcelable
import com.qualario.itslib.mdt3.response.DevicesTypeHex

/**
 * These defaults apply only to direct construction; createFromParcel supplies every argument from
 * the parcel.
 */
data class WiredDevicesGPRS(
    var serialNumber: Int = -1,
    var deviceType: DevicesTypeHex = DevicesTypeHex.TYPE_NONE,
    var date: Int = 0,
    var instantTemp: Double = 99.9900,
    var stateDevice: Byte = 0,
    var selected: Boolean = true,
    var  locationReal: String = "",
    var location: String = "",
    var wired: Boolean = false,
    var power: Boolean = false,
    var loading: Boolean = false,
    var lowBattery: Boolean = false,
    var overTemperature: Boolean = false,
    var batteryConnected: Boolean = false,
    var levelBatery: Double = -1.0000,
    var alias: Int = 0
) : Parcelable {

    //Funciones necesarias para la instancia de esta data class
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WiredDevicesGPRS> {
            // Each read must match the type and position of the write in writeToParcel; a null
            // string makes the !! calls throw.
            override fun createFromParcel(parcel: Parcel): WiredDevicesGPRS {
                return WiredDevicesGPRS(
                    parcel.readInt(),
                    DevicesTypeHex.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readByte(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readDouble(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<WiredDevicesGPRS?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero declares no special contents such as file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(serialNumber)
        // The enum is stored by name, so renaming a constant breaks reading of parcels written
        // with the old name.
        parcel.writeString(deviceType.name)
        parcel.writeInt(date)
        parcel.writeDouble(instantTemp)
        parcel.writeByte(stateDevice)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(locationReal)
        parcel.writeString(location)
        parcel.writeInt(if (wired) 1 else 0)
        parcel.writeInt(if (power) 1 else 0)
        parcel.writeInt(if (loading) 1 else 0)
        parcel.writeInt(if (lowBattery) 1 else 0)
        parcel.writeInt(if (overTemperature) 1 else 0)
        parcel.writeInt(if (batteryConnected) 1 else 0)
        parcel.writeDouble(levelBatery)
        parcel.writeInt(alias)
    }

    override fun toString(): String {
        return "WiredDevicesGPRS(serialNumber=$serialNumber, deviceType=$deviceType, date=$date, " +
                "instantTemp=$instantTemp, stateDevice=$stateDevice, selected=$selected, locationReal=$locationReal, location=$location, wired=$wired, power=$power, loading=$loading, " +
                "lowBattery=$lowBattery, overTemperature=$overTemperature, batteryConnected=$batteryConnected, " +
                "levelBatery=$levelBatery, alias=$alias)"
    }

}
