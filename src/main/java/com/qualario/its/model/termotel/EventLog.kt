package com.qualario.its.model.termotel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Serialized with Gson, unlike the Moshi models here. Every field carries Expose, so a Gson built
 * to exclude unexposed fields still writes it.
 */
class EventLog {
    /**
     * Get or Set the app id.
     */
    @Expose
    @SerializedName("AppId")
    var AppId = 0

    /**
     * Stays null until set; the Gson date settings decide its written format.
     */
    @Expose
    @SerializedName("Date")
    var Date: Date? = null

    /**
     * Get or Set the description
     */
    @Expose
    @SerializedName("Description")
    var Description: String? = null

    /**
     * Get or Set the registration (license plate)
     */
    @Expose
    @SerializedName("Registration")
    var Registration: String? = null

    /**
     * Get or Set the tab id.
     */
    @Expose
    @SerializedName("TabId")
    var TabId = 0

    /**
     * Get or Set the trailer
     */
    @Expose
    @SerializedName("Trailer")
    var Trailer: String? = null

    /**
     * Get or Set the event log type, one of the EventLogType constants
     */
    @Expose
    @SerializedName("Type")
    var Type: Byte = 0

    /**
     * Values for Type. Type starts at 0, which matches none of them.
     */
    companion object {
        const val EventLogTypeLink: Byte = 1
        const val EventLogTypeUnlink: Byte = 2
        const val EventLogTypePrintSuccess: Byte = 3
        const val EventLogTypePrintError: Byte = 4
        const val EventLogTypeHistoryPrintSuccess: Byte = 5
        const val EventLogTypeHistoryPrintError: Byte = 6
    }
}
