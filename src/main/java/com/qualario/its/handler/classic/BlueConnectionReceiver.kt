/*
 * Callbacks a BlueConnection makes from its own thread on connect, on each received block of
 * bytes, on a failed socket creation or connect, and on disconnection.
 */
package com.qualario.its.handler.classic

abstract class BlueConnectionReceiver {
    abstract fun onConnected(blueConnection: BlueConnection?)
    abstract fun onDisconnected(blueConnection: BlueConnection?)
    abstract fun onConnectingError(blueConnection: BlueConnection?)
    abstract fun onReceive(blueConnection: BlueConnection?, data: ByteArray?)
}
