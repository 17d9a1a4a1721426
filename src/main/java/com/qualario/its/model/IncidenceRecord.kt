/*
 * Holds one device incidence, made up of a timestamp, a kind and raw byte slots. It turns the
 * slots into a Spanish summary line for the known configuration kinds and carries the whole record
 * across Android Parcels. writeToParcel and Creator.createFromParcel must handle the date, the
 * type name, the slot count and each byte array in the same order.
 */
package com.qualario.its.model

import android.os.Parcel
import android.os.Parcelable
import com.qualario.its.utils.extensions.seconds2kToDate
import com.qualario.itslib.getInt4
import java.text.SimpleDateFormat
import java.util.Date

/**
 * description() reads current values from the lower slots and previous values from the slots that
 * follow them.
 */
class IncidenceRecord(
        val date: Date,
        val type: IncidenceType,
        val data: Array<ByteArray> = arrayOf()) : Parcelable {

    /**
     * Returns null for types without a summary, and for LABMODE_ENABLE or CONFIG_CLOCK when slot 0
     * is missing; the other handled types print empty text for absent slots.
     */
    fun description(): String? {
        return when (type) {
            IncidenceType.CONFIG_LOCATION -> {
                // The bytes are decoded as UTF-8, which is Kotlin's default for String(ByteArray).
                val actual = String(data.getOrNull(0) ?: byteArrayOf())
                val anterior = String(data.getOrNull(1) ?: byteArrayOf())
                "Actual: $actual / Anterior: $anterior"
            }
            IncidenceType.LABMODE_ENABLE -> {
                data.getOrNull(0)?.let {
                    val intervalo = getInt4(it, 0)
                    "Intervalo de registros: $intervalo s"
                }
            }
            IncidenceType.CONFIG_CLOCK -> {
                data.getOrNull(0)?.let {
                    // The slot 0 value goes through seconds2kToDate and is formatted in the
                    // default time zone and locale.
                    val dateTime = SimpleDateFormat("dd/MM/yyyy HH:mm").format(getInt4(it, 0).seconds2kToDate())
                    "Actual: $dateTime"
                }
            }
            IncidenceType.CONFIG_SERIAL -> {
                val actual = data.getOrNull(0)?.let { getInt4(it, 0).toString() } ?: ""
                val anterior = data.getOrNull(1)?.let { getInt4(it, 0).toString() } ?: ""
                "Actual: $actual / Anterior: $anterior"
            }
            // Slots 0 and 1 hold the current values and slots 2 and 3 the previous ones; for
            // example, slot 0 giving 500 and slot 1 giving 8 prints "500 ms/8 muestras".
            IncidenceType.CONFIG_SAMPLE_PARAMS -> {
                val actual = ""
                        .plus(data.getOrNull(0)?.let { "${getInt4(it, 0)} ms" } ?: "")
                        .plus(data.getOrNull(1)?.let { "/${getInt4(it, 0)} muestras" } ?: "")
                val anterior = ""
                        .plus(data.getOrNull(2)?.let { "${getInt4(it, 0)} ms" } ?: "")
                        .plus(data.getOrNull(3)?.let { "/${getInt4(it, 0)} muestras" } ?: "")
                "Actual: $actual / Anterior: $anterior"
            }
            // Each value is divided by 100000.0, so 150000 prints 1.5; the slots follow the same
            // current and previous split.
            IncidenceType.CONFIG_ADJUST_PARAMS -> {
                val actual = ""
                        .plus(data.getOrNull(0)?.let { "${getInt4(it, 0).toDouble()/100000.0}" } ?: "")
                        .plus(data.getOrNull(1)?.let { "/${getInt4(it, 0).toDouble()/100000.0}" } ?: "")
                val anterior = ""
                        .plus(data.getOrNull(2)?.let { "${getInt4(it, 0).toDouble()/100000.0}" } ?: "")
                        .plus(data.getOrNull(3)?.let { "/${getInt4(it, 0).toDouble()/100000.0}" } ?: "")
                "Actual: $actual / Anterior: $anterior"
            }
            else -> null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The date is written as a Serializable and the type by its enum name, followed by the slot
     * count and then each array.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeSerializable(date)
            writeString(type.name)
            data.size.also {
                writeInt(it)
                for (i in 0 until it) writeByteArray(data[i])
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IncidenceRecord> = Creator()
    }

    class Creator : Parcelable.Creator<IncidenceRecord> {
        override fun createFromParcel(parcel: Parcel): IncidenceRecord {
            return parcel.run {
                val date = readSerializable() as Date
                // valueOf throws IllegalArgumentException if the stored name is not an
                // IncidenceType constant.
                val type = IncidenceType.valueOf(readString()!!)
                // Reads the count first and then that many arrays, matching the order used by
                // writeToParcel.
                val data = Array(readInt()) { createByteArray()!! }
                IncidenceRecord(date, type, data)
            }
        }

        override fun newArray(size: Int): Array<IncidenceRecord?> {
            return arrayOfNulls(size)
        }
    }
}
