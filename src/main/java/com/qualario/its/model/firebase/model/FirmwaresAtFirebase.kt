/*
 * Groups the firmware entries stored under the firmwares node, one per key. Every parameter
 * defaults to null, which gives the no-argument constructor that Firebase's getValue requires.
 */
package com.qualario.its.model.firebase.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwaresAtFirebase(
    @Json(name = "ican") var ican: FirmwareAtServer? = null,
    @Json(name = "libpro") var libpro: FirmwareAtServer? = null,
    @Json(name = "mtispro") var mtispro: FirmwareAtServer? = null,
    @Json(name = "its") var its: FirmwareAtServer? = null,
    @Json(name = "its_bootloader") var its_bootloader: FirmwareAtServer? = null,
    @Json(name = "ion") var ion: FirmwareAtServer? = null,
    @Json(name = "ion_lib") var ion_lib: FirmwareAtServer? = null
)
