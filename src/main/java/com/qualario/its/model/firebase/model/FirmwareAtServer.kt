/*
 * Holds one firmware entry read from the database or from JSON. Its mutable properties with
 * defaults give the no-argument constructor and setters that Firebase's getValue mapping needs.
 */
package com.qualario.its.model.firebase.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FirmwareAtServer {

    @Json(name = "id")
    var id: String? = null

    @Json(name = "name")
    var name: String? = null

    @Json(name = "device")
    var device: String? = null

    /**
     * Is 0 when the source has no crc field.
     */
    @Json(name = "crc")
    var crc = 0

    @Json(name = "version")
    var version: String? = null

    override fun toString(): String {
        return "FirmwaresAtRemote{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", version=" + version +
                ", crc=" + crc +
                '}'
    }
}
