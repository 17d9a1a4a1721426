package com.qualario.its.model.server

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable client record holding an id, a name and an optional mail.
 */
@Parcelize
data class Clients(
    var id: String,
    var name: String,
    var mail: String?
): Parcelable
