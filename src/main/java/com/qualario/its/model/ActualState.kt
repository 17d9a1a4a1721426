/*
 * Parcelable snapshot of one unit's reading and settings, carrying a fixed brand and model and
 * exposing the serial zero-padded for display.
 */
package com.qualario.its.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.text.DecimalFormat
import java.util.Date

@Parcelize
class ActualState(
    var date: Date = Date(0),
    var temperature: Double = 150.0,
    var serial: Int = 0,
    var location: String = "",
    var firmware: String = "",
    var adjust: String = "",
) : Parcelable {

    /**
     * Left out of the parcel, so the initializer restores the same constant after unparceling.
     */
    @IgnoredOnParcel
    val brand: String = "Conecta+"
    @IgnoredOnParcel
    val model: String = "iTS Compact"

    val legalSerial: String
        get() {
            // Pads to at least five digits: serial 42 gives 00042, while 123456 keeps all six.
            val sn = DecimalFormat("00000")
            return sn.format(serial)
        }

    override fun toString(): String {
        return "ActualState(date=$date, temperature=$temperature, brand='$brand', model='$model', serial=$serial, location='$location', firmware='$firmware', adjust='$adjust')"
    }
}
