/*
 * Lists each management action with its name, description and icon resources, and makes the enum
 * Parcelable so it can be carried in an Intent.
 */
package com.qualario.its.ui.main.ui.its.management

import android.os.Parcel
import android.os.Parcelable
import com.qualario.its.R

/**
 * iconRes falls back to the cog drawable when an entry leaves it out.
 */
enum class ManagementOperation(val nameRes: Int, val descriptionRes: Int, val iconRes: Int = R.drawable.cog): Parcelable {

    LOCATION(R.string.management_location_name, R.string.management_location_description, R.drawable.tag),
    LABMODE(R.string.management_labmode_name, R.string.management_labmode_description, R.drawable.flask_outline),
    CLOCK(R.string.management_clock_name, R.string.management_clock_description, R.drawable.clock_outline),
    LINK(R.string.management_link_name, R.string.management_link_description, R.drawable.clock_outline),
    RESET(R.string.management_reset_name, R.string.management_reset_description, R.drawable.restart),
    POWEROFF(R.string.management_poweroff_name, R.string.management_poweroff_description, R.drawable.power),
    DELETE_ALIAS(4, 3, R.drawable.dot_empty),
    DELETE_DEVICE(7, 3, R.drawable.dot_empty),
    LINK_DEVICE(6, 3, R.drawable.dot_empty),
    CHANGE_ALIAS(5, 3, R.drawable.dot_empty);

    override fun describeContents() = 0

    /**
     * Only the constant's name is written, so renaming a constant breaks reading parcels written
     * under the old name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

    companion object CREATOR : Parcelable.Creator<ManagementOperation> {

        // valueOf throws IllegalArgumentException for a name that matches no constant, and the
        // cast fails if the parcel holds a null string.
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString() as String)

        override fun newArray(size: Int) = arrayOfNulls<ManagementOperation>(size)
    }
}
