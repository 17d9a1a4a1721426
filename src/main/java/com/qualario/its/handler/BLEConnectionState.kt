/*
 * Lists the stages a device link reports, each paired with the string resource shown to the user.
 */
package com.qualario.its.handler

import com.qualario.its.R

/**
 * textIDResource is a var, so assigning it changes the text for that constant everywhere.
 */
enum class BLEConnectionState(var textIDResource:Int) {
    Disconnect(R.string.disconnect),
    Connecting( R.string.connecting_with),
    ConnectOk( R.string.authenticating),
    LoginOk( R.string.authenticated),
    LoginErr( R.string.authentication_error),
    ConnectErr( R.string.device_no_connected),
    TryingAgain( R.string.conection_retry),
    NotPermited( R.string.not_permited)
}
