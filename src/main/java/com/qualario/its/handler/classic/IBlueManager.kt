/*
 * Contract for a classic Bluetooth helper. A caller sets a listener, checks support and enabled
 * state, and scans between startScan and stopScan. It then opens or closes one connection, whose
 * events go to the BlueConnectionReceiver given to connect.
 */
package com.qualario.its.handler.classic

import android.app.Activity

interface IBlueManager {
    public fun setListener(blueManagerListener: BlueManagerListener?)

    public fun isSupported(): Boolean

    public fun isEnabled(): Boolean

    public fun enable(activity: Activity?)

    public fun startScan()

    public fun stopScan()

    public fun connect(
        address: String?,
        uuid: String?,
        userData: Any?,
        blueConnectionReceiver: BlueConnectionReceiver?
    )

    public fun disconnect()

    public fun register()

    public fun unregister()
}
