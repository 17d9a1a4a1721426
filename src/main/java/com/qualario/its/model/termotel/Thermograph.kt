/*
 * Holds a thermograph's id, optional time and probe list, mapped to JSON keys for Gson; Probes
 * starts empty and Time starts null.
 */
package com.qualario.its.model.termotel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

class Thermograph {
    @SerializedName("Id")
    @Expose
    var Id = 0

    @SerializedName("Time")
    @Expose
    var Time: Date? = null

    @SerializedName("Probes")
    @Expose
    var Probes: List<Probe> = ArrayList()
}
