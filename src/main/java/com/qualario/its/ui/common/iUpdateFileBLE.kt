/*
 * Contract for starting the official firmware update for a chosen device type.
 */
package com.qualario.its.ui.common

import android.content.Context
import com.qualario.its.utils.dialog.CustomDialogFragment
import org.koin.core.component.KoinComponent

interface iUpdateFileBLE: KoinComponent {
    fun updateFirmwareOficial(context: Context, deviceType: CustomDialogFragment.TypeDevices)
}
