/*
 * Guards the management operations behind a PIN screen. The operation to run arrives as a
 * Parcelable extra and is held in managementOperation. The PinLockView reports keypad events back
 * through PinLockListener. A completed PIN either opens the screen for that operation or calls
 * goBack. goToManagementOperation uses up the stored operation and clears it, so a later
 * completion has nothing left to open.
 */
package com.qualario.its.ui.main.ui.its.management

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.qualario.its.R
import com.qualario.its.ui.main.scanner.ConfirmQrCodeToLink
import com.qualario.its.ui.main.ui.bases.linkscan.unlink.MTiUnlinkDeviceScanActivity
import com.qualario.its.ui.main.ui.bases.state.details.DeviceSelectDetails
import com.qualario.its.ui.main.ui.its.management.operations.ClockActivity
import com.qualario.its.ui.main.ui.its.management.operations.LabModeActivity
import com.qualario.its.ui.main.ui.its.management.operations.LocationActivity
import com.qualario.its.ui.main.ui.its.management.operations.PowerOffActivity
import com.qualario.its.ui.main.ui.its.management.operations.ResetActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.log
import com.andrognito.pinlockview.IndicatorDots
import com.andrognito.pinlockview.PinLockListener
import com.andrognito.pinlockview.PinLockView

class PinActivity : AppCompatActivity(), PinLockListener {

    /**
     * Null when the intent carried no operation, or after it has been used. While it is null, a
     * correct PIN shows success dots but opens nothing and does not finish this activity.
     */
    private var managementOperation: ManagementOperation? = null
    /**
     * Kept so onComplete can colour the dots. It stays null if the layout has no indicator_dots
     * view, and then the success and error calls are skipped.
     */
    private var indicatorDots: IndicatorDots? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin)

        intent.getParcelableExtra<ManagementOperation>("INTENT_KEY_MANAGEMENT_OPERATION")
            ?.also {
                log("ManagementOperation = $it")
                managementOperation = it
            }

        // The listener and the dots are attached to the same view. The view then fills the dots as
        // digits are typed and sends onEmpty, onPinChange and onComplete to this activity.
        findViewById<PinLockView>(R.id.pin_lock_view)?.apply {
            setPinLockListener(this@PinActivity)
            this@PinActivity.findViewById<IndicatorDots>(R.id.indicator_dots)?.let {
                indicatorDots = it
                attachIndicatorDots(it)
            }
        }
    }

    override fun onEmpty() {
        Log.d("ConsoleLogger", "onEmpty")
    }

    /**
     * Called by the lock view once the full PIN is entered. The string is compared with a fixed
     * literal, and any other value takes the error path.
     */
    override fun onComplete(pin: String) {
        Log.d("ConsoleLogger", "onComplete")
        if (pin == "9812") {
            indicatorDots?.setSuccessDots()
            goToManagementOperation()
        } else {
            indicatorDots?.setErrorDots()
            goBack()
        }
    }

    override fun onPinChange(pinLength: Int, intermediatePin: String) {
        Log.d("ConsoleLogger", "onPinChange " + pinLength)
    }

    private fun goToManagementOperation() {

        managementOperation?.let {
            // Maps each operation to the activity that performs it. Both alias operations also set
            // a LocalPreferences flag before their target is chosen. Any constant not listed falls
            // through to OperationActivity.
            val c = when (it) {
                ManagementOperation.LOCATION -> LocationActivity::class.java
                ManagementOperation.LABMODE -> LabModeActivity::class.java
                ManagementOperation.CLOCK -> ClockActivity::class.java
                ManagementOperation.DELETE_ALIAS -> {
                    LocalPreferences.DELETE_ALIAS = true
                    DeviceSelectDetails::class.java
                }
                ManagementOperation.CHANGE_ALIAS -> {
                    LocalPreferences.CHANGE_ALIAS = true
                    DeviceSelectDetails::class.java
                }
                ManagementOperation.LINK_DEVICE -> ConfirmQrCodeToLink::class.java
                ManagementOperation.DELETE_DEVICE -> MTiUnlinkDeviceScanActivity::class.java
                ManagementOperation.RESET -> ResetActivity::class.java
                ManagementOperation.POWEROFF -> PowerOffActivity::class.java
                else -> OperationActivity::class.java
            }
            // Finishing before starting the next screen removes the PIN screen from the back
            // stack, so leaving the operation does not return to the keypad.
            finish()
            // The target class decides the extras. The link screen gets a fixed string under the
            // "value" key. Every screen other than DeviceSelectDetails receives the operation
            // under the same key it was read from.
            when(c){
                ConfirmQrCodeToLink::class.java->{
                    Intent(this,c).putExtra("value","XX¿?!").also { goToActivity(it) }
                }
                DeviceSelectDetails::class.java->{}
                else->   {
                    Intent(this,c).putExtra("INTENT_KEY_MANAGEMENT_OPERATION",it as Parcelable).also {
                        goToActivity(it)
                    }
                }
            }
        }
        // Clearing the field means a repeated onComplete starts no further navigation.
        managementOperation = null
    }

}
