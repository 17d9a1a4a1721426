package com.qualario.its.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Model class used to store data from a temperature measurement
 *
 * @param alias Alias asignado a la sonda que realizó la medida
 * @param dateTemperature Fecha de la medicion
 * @param wet valor de la medida
 */
class ReadTemperature(var numSerie: Int = 0,
                      val alias: String,
                      val dateTemperature: Date, val wet: Double) : Parcelable {

    var isLegal = true

    /**
     * Double.MAX_VALUE stays here whenever no average is supplied.
     */
    var temperatureMiddle = Double.MAX_VALUE

    var typeProbeWet = false

    @JvmOverloads
    constructor(alias: String, numSerie: Int, fecha: Date, temperatura: Double, temperaturaMedia: Double, legal: Boolean, humedad: Boolean = false) :
            this(numSerie, alias, fecha, temperatura) {
        this.temperatureMiddle = temperaturaMedia
        this.typeProbeWet = humedad
        this.isLegal = legal
    }

    override fun toString(): String {
        return "LecturaTemperatura{" +
                "alias='" + alias + '\'' +
                ", fecha=" + dateTemperature +
                ", valor=" + wet +
                ", temperaturaMedia=" + temperatureMiddle +
                ", legal=" + isLegal +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All fields are parcelled, so isLegal, temperatureMiddle and typeProbeWet keep their values
     * after a round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(numSerie)
        parcel.writeString(alias)
        parcel.writeSerializable(dateTemperature)
        parcel.writeDouble(wet)
        parcel.writeByte(if (isLegal) 1 else 0)
        parcel.writeDouble(temperatureMiddle)
        parcel.writeByte(if (typeProbeWet) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ReadTemperature> {
        override fun createFromParcel(parcel: Parcel): ReadTemperature {
            // Arguments are read in the same order writeToParcel writes them; changing one side
            // requires changing the other.
            return ReadTemperature(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readDouble()
            ).apply {
                isLegal = parcel.readByte().toInt() != 0
                temperatureMiddle = parcel.readDouble()
                typeProbeWet = parcel.readByte().toInt() != 0
            }
        }

        override fun newArray(size: Int): Array<ReadTemperature?> {
            return arrayOfNulls(size)
        }
    }
}
