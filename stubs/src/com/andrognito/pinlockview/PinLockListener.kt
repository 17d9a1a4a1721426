// Stand-in for the unserved com.andrognito.pinlockview library: the PIN entry callbacks.
package com.andrognito.pinlockview

interface PinLockListener {
    fun onComplete(pin: String)
    fun onEmpty()
    fun onPinChange(pinLength: Int, intermediatePin: String)
}
