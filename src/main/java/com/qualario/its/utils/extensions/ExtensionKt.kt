/*
 * Date helpers that read or change calendar fields through a fresh default-zone Calendar, convert
 * between Date and seconds counted from 2000-01-01 UTC, shift instants by seconds, minutes, hours
 * or the zone offset, and format dates as month names or file names. Other helpers map device
 * records between model types, build hex and dotted IPv4 strings, hash bytes and round doubles.
 * Many extensions have a @JvmName wrapper so Java callers get a plain static call. No state is
 * shared; every call builds its own Calendar or formatter.
 */
package com.qualario.its.utils.extensions

import android.os.Build
import com.qualario.its.model.CurrentTempRecord
import com.qualario.its.model.DevicesGPRSConnected
import com.qualario.its.model.WiredDevicesGPRS
import com.qualario.its.ui.main.adapters.models.WiredStatusDeviceTicket
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.mti.model.DevicesAlias
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import com.qualario.itslib.toHexString
import com.qualario.itslib.toUnsigned
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The year is read in the device's default time zone, so an instant near midnight UTC can report
 * another year than UTC would.
 */
fun Date.year(): Int {
    return Calendar.getInstance().run {
        this.timeInMillis = this@year.time
        get(Calendar.YEAR)
    }
}

@JvmName("yearCall")
fun year(date: Date) = date.year()

val nameVersionBySDKAndroid: String
    @JvmName("nameVersionBySDKAndroidOf") get() = getNameVersionBySDKAndroid()

/**
 * The result joins the release string, the SDK level in parentheses and getDeviceName(), with
 * spaces between them.
 */
fun getNameVersionBySDKAndroid(): String {
    var release = Build.VERSION.RELEASE
    var sdkVersion = Build.VERSION.SDK_INT
    return "Android " + release + " (" + sdkVersion + ") " + getDeviceName()
}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // When the model text already begins with the manufacturer, only the model is used so the
    // brand is not repeated; the test is case-sensitive.
    return if (model.startsWith(manufacturer)) {
        capitalize(model)
    } else capitalize(manufacturer) + " " + model
}

/**
 * Only the first character is upper-cased; null or empty input gives an empty string.
 */
private fun capitalize(s: String?): String {
    if (s == null || s.length == 0) {
        return ""
    }
    val first = s[0]
    return if (Character.isUpperCase(first)) {
        s
    } else {
        Character.toUpperCase(first).toString() + s.substring(1)
    }
}

fun getNameVersionAndroid(): String {

    // Reflects over the public fields of VERSION_CODES and keeps the name of the last field in the
    // array whose value equals the running SDK level; "UNKNOWN" stays when none match.
    var fields = Build.VERSION_CODES::class.java.fields
    var codeName = "UNKNOWN"
    fields.filter {
        it.getInt(Build.VERSION_CODES::class) == Build.VERSION.SDK_INT
    }.forEach {
        codeName = it.name
    }

    return codeName
}

/**
 * Calendar.MONTH is zero-based, so 1 is added: January gives 1 and December gives 12.
 */
fun Date.month(): Int {
    return Calendar.getInstance().run {
        this.timeInMillis = this@month.time
        get(Calendar.MONTH) + 1
    }
}

@JvmName("monthCall")
fun month(date: Date) = date.month()

fun Date.monthStr(): String {
    // No locale is passed, so the month name comes out in the default locale's language.
    return SimpleDateFormat("MMMM").format(this)
}

@JvmName("monthStrCall")
fun monthStr(date: Date) = date.monthStr()

fun Date.day(): Int {
    return Calendar.getInstance().run {
        this.timeInMillis = this@day.time
        get(Calendar.DAY_OF_MONTH)
    }
}

@JvmName("dayCall")
fun day(date: Date) = date.day()

/** True when both dates fall on the same calendar day: day, month and year. */
fun Date.sameDay(other: Date) = day() == other.day() && month() == other.month() && year() == other.year()

/**
 * Get hour in day
 */
fun Date.hour(): Int {
    return Calendar.getInstance().run {
        this.timeInMillis = this@hour.time
        get(Calendar.HOUR_OF_DAY)
    }
}

@JvmName("hourCall")
fun hour(date: Date) = date.hour()

/**
 * Setter form that changes the receiver in place and keeps its date: 10:45 with hour(14) becomes
 * 14:45; out-of-range values roll into the next day through the lenient Calendar.
 */
fun Date.hour(hour: Int) {
    Calendar.getInstance().run {
        this.timeInMillis = this@hour.time
        this.set(Calendar.HOUR_OF_DAY, hour)
        this@hour.time = this.timeInMillis
    }
}

/**
 * Get minute in day
 */
fun Date.minute(): Int {
    return Calendar.getInstance().run {
        this.timeInMillis = this@minute.time
        get(Calendar.MINUTE)
    }
}

@JvmName("minuteCall")
fun minute(date: Date) = date.minute()

fun Date.minute(minute: Int) {
    Calendar.getInstance().run {
        this.timeInMillis = this@minute.time
        this.set(Calendar.MINUTE, minute)
        this@minute.time = this.timeInMillis
    }
}
fun Date.second(): Int {
    return Calendar.getInstance().run {
        this.timeInMillis = this@second.time
        get(Calendar.SECOND)
    }
}

/**
 * Seconds since 2000-01-01 00:00:00 UTC; the zone is set before the fields, so the start is read
 * as UTC. Leftover milliseconds from getInstance are dropped by the division. Example: one minute
 * past that start gives 60.
 */
fun Date.toSeconds2k(): Int {
    val calendar = Calendar.getInstance()
    calendar.timeZone = TimeZone.getTimeZone("UTC")
    calendar.set(2000, 0, 1, 0, 0, 0)
    val secondsStart =
        (calendar.timeInMillis / 1000).toInt()
    return (this.time / 1000).toInt() - secondsStart
}

@JvmName("toSeconds2kCall")
fun toSeconds2k(date: Date) = date.toSeconds2k()

fun Date.toSeconds(): Int {
    return (this.time / 1000).toInt()
}

/**
 * Built on whole seconds, so fractions of a second are lost; 90 seconds gives 1.5.
 */
fun Date.toMinutes(): Double {
    return this.toSeconds() / 60.0
}

fun Date.toHours(): Double {
    return this.toMinutes() / 60.0
}

fun Date.toDays(): Double {
    return this.toHours() / 24.0
}

fun Date.toNameFile(): String {
    // Day, month, two-digit year and 24-hour time with no separators, in the default zone.
    return SimpleDateFormat("ddMMyyHHmmss").format(this)
}

@JvmName("toNameFileCall")
fun toNameFile(date: Date) = date.toNameFile()

/**
 * Reverse direction of toSeconds2k: the count is added to a calendar set at 2000-01-01 00:00:00,
 * and negative counts move before that start.
 */
fun Int.seconds2kToDate(): Date {
    var calendar = Calendar.getInstance()
    calendar.set(2000, 0, 1, 0, 0, 0)
    calendar.timeZone = TimeZone.getTimeZone("UTC")
    calendar.add(Calendar.SECOND, this)
    return calendar.time
}

@JvmName("seconds2kToDateCall")
fun seconds2kToDate(seconds: Int) = seconds.seconds2kToDate()

/**
 * Returns a new Date and leaves the receiver as it was, unlike the hour(Int) and minute(Int)
 * setters.
 */
fun Date.addHours(hours: Int): Date {
    Calendar.getInstance().run {
        this.time = this@addHours
        this.add(Calendar.HOUR_OF_DAY, hours)
        return this.time
    }
}

@JvmName("addHoursCall")
fun addHours(date: Date, hours: Int) = date.addHours(hours)

fun Date.addMinutes(minutes: Int): Date {
    Calendar.getInstance().run {
        this.time = this@addMinutes
        this.add(Calendar.MINUTE, minutes)
        return this.time
    }
}

/**
 * Counts five-minute slots between startDate and the interval end. Despite the names, horas holds
 * whole minutes and days whole hours. Example: 2 h 17 min gives 8220 s, horas 137, days 2,
 * register (137 − 120) / 5 = 3, so 2 × 12 + 3 = 27.
 */
fun getNumberElementToDownload(endDate: Date, startDate: Date): Int {
    // Date.compareTo gives -1, 0 or 1, so an endDate at or before now is used as is, and a later
    // one is clamped to now.
    var diferencia: Long = when (endDate.compareTo(Calendar.getInstance().time)) {

        -1 -> {
            (endDate.time - startDate.time)
        }
        0 -> {
            (endDate.time - startDate.time)
        }
        else -> {
            (Calendar.getInstance().time.time - startDate.time)
        }
    }
    diferencia /= 1000
    val horas = diferencia / 60
    val days = (horas / 60).toInt()
    val register = ((horas - days * 60) / 5).toInt()
    return days * 12 + register
}

fun Date.addSeconds(seconds: Int): Date {
    Calendar.getInstance().run {
        this.time = this@addSeconds
        this.add(Calendar.SECOND, seconds)
        return this.time
    }
}

@JvmName("addSecondsCall")
fun addSeconds(date: Date, seconds: Int) = date.addSeconds(seconds)

fun ByteArray.md5(): String {
    // The 16-byte digest is turned into text by the library's toHexString.
    return MessageDigest.getInstance("MD5").digest(this).toHexString()
}

@JvmName("md5Call")
fun md5(bytes: ByteArray) = bytes.md5()

/**
 * Hex digits come from repeated division by 16, each remainder prepended: 255 gives "ff", padded
 * to length 4 gives "00ff". Zero or negative input skips the loop and gives only padding zeros;
 * padStart never shortens a longer result.
 */
fun decimalAHexadecimalPad(decimal: Int, longitud: Int): String {
    var decimal = decimal
    var representacionHex = ""
    val caracteresHex = "0123456789abcdef" // Caracteres posibles en hexadecimal

    while (decimal > 0) {
        val cociente = decimal
        val residuo = cociente % 16
        representacionHex = caracteresHex[residuo] + representacionHex
        decimal /= 16
    }

    return representacionHex.padStart(longitud, '0')
}

fun decimalAHexadecimalPad(number: String, longitud: Int): String {
    // toInt throws NumberFormatException on text that is not a decimal integer.
    var decimal = number.toInt()
    var representacionHex = ""
    val caracteresHex = "0123456789abcdef" // Caracteres posibles en hexadecimal

    while (decimal > 0) {
        val cociente = decimal
        val residuo = cociente % 16
        representacionHex = caracteresHex[residuo] + representacionHex
        decimal /= 16
    }

    return representacionHex.padStart(longitud, '0')
}

fun getStringOrNull(data: String): CharSequence {
    // Both the literal text "null" and empty text are shown as "-".
    return if (data == "null" || data == "") {
        "-"
    } else {
        data
    }
}

fun getIp(buff: ByteArray, indexRaw: Int): String {
    // Four consecutive bytes from indexRaw are printed as unsigned octets, so a byte of -1 prints
    // as 255; indexRaw + 3 must lie inside the buffer.
    return "${buff[indexRaw].toUnsigned()}.${buff[indexRaw + 1].toUnsigned()}.${buff[indexRaw + 2].toUnsigned()}.${buff[indexRaw + 3].toUnsigned()}"

}

private fun integerSinSigno(byteNumber: Byte): Int {
    return byteNumber.toInt() and 0xFF
}

// Función para convertir una fecha UTC a la hora local
fun Date.dateUTCToLocal(): Date {
    // The offset is the one in force at this instant, so daylight saving is included; a new Date
    // is returned.
    var offset = TimeZone.getDefault().getOffset(this.time)
    Calendar.getInstance().run {
        this.time = this@dateUTCToLocal
        this.add(Calendar.MILLISECOND, offset)
        return this.time
    }
}

// Función para convertir la fecha al formato UTC
fun Date?.dateLocalToUTC(): Date? {
    // Null passes through, and any exception returns the input unchanged.
    if(this==null){
        return null
    }
    try {
        var offset = TimeZone.getDefault().getOffset(this.time)

        Calendar.getInstance().run {
            this.time = this@dateLocalToUTC
            this.add(Calendar.MILLISECOND, -offset)
            return this.time
        }
    } catch (e: Exception) {
        return this
    }
}

@JvmName("dateLocalToUTCCall")
fun dateLocalToUTC(date: Date?) = date.dateLocalToUTC()

fun convertirFechaUTCaLocal(fechaUTC: Date): Date {
    val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
    utcFormat.timeZone = TimeZone.getDefault()

    // The wall-clock text is written in local time and read back as UTC, which shifts the instant
    // by the zone offset. Milliseconds are lost.
    val fechaUTCFormateada = utcFormat.format(fechaUTC)

    // parse(String) stops after the seconds, so the trailing literal Z written above is ignored.
    val localFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    localFormat.timeZone = TimeZone.getTimeZone("UTC")

    val fechaLocal: Date = localFormat.parse(fechaUTCFormateada)
    return fechaLocal
}

/**
 * The result is always marked wired; deviceType is copied only for TYPE_ST0 and
 * TYPE_WIRELESS_PROBE, and only TYPE_ST0 also copies the humidity probe type, so other types keep
 * the WiredDevices defaults.
 */
fun toParcelableObjetWirdDevices(device: DevicesAlias): WiredDevices {
    val devicesObtein = WiredDevices()
    devicesObtein.serialNumber = device.idDevice
    devicesObtein.alias = device.alias
    devicesObtein.wired = true

    when (device.typeDevice) {
        DevicesTypeHex.TYPE_ST0 -> {
            devicesObtein.deviceType = DevicesTypeHex.TYPE_ST0
            devicesObtein.typeProbeHumedad = device.typeProbeHumedad
        }

        DevicesTypeHex.TYPE_WIRELESS_PROBE -> {
            devicesObtein.deviceType = DevicesTypeHex.TYPE_WIRELESS_PROBE
        }
        else -> {}
    }
    return devicesObtein
}

fun toParcelableObjetWirdDevices(device: WiredDevices): CurrentTempRecord {

    // The power and battery flags are grouped into a ticket object; the remaining fields are
    // copied one by one into CurrentTempRecord.
    val dispositivo = WiredStatusDeviceTicket(
        device.wired,
        device.alimentacion,
        device.charging,
        device.lowBattery,
        device.overTemperature,
        device.batteryConnected,
        device.typeProbeHumedad
    )

    return CurrentTempRecord(
        device.serialNumber,
        device.deviceType,
        device.date,
        device.instantTemp,
        device.stateDevice,
        dispositivo,
        device.selected,
        device.locationReal,
        device.alias,
        device.typeProbeHumedad
    )

}

fun toParcelableObjetWirdDevices(device: ArrayList<WiredDevices>): DevicesGPRSConnected {
    val listDevices = DevicesGPRSConnected(arrayListOf())
        // Entries are appended in input order; an empty list gives an empty container.
        device.forEach {
            // The + 40 adjustment applies only to devices that are not wired.
            val alias = if (!it.wired) {
                it.alias + 40
            } else {
                it.alias
            }
            listDevices.devicesGPRSConnected.add(
                WiredDevicesGPRS(
                    it.serialNumber,
                    it.deviceType,
                    it.date,
                    it.instantTemp,
                    it.stateDevice,
                    it.selected,
                    it.locationReal,
                    it.location,
                    it.wired,
                    it.alimentacion,
                    it.charging,
                    it.lowBattery,
                    it.overTemperature,
                    it.batteryConnected,
                    it.levelBatery,
                    alias
                )
            )
        }

    return listDevices
}

/**
 * Scales by 10^decimals and rounds with Math.rint, which rounds halves to even: 3.14159 with 2
 * gives 314.159, then 314, then 3.14, and 2.5 with 0 gives 2.0. A negative count leaves the
 * multiplier at 1.
 */
fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return Math.rint(this * multiplier) / multiplier
}
