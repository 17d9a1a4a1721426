/*
 * Callbacks for found devices, adapter on/off, scan start and finish, and a made connection.
 */
package com.qualario.its.print;

import android.bluetooth.BluetoothDevice;

public interface BlueManagerListener {

    void onFound(BluetoothDevice bluetoothDevice);
    void onEnabled();
    void onDisabled();
    void onScanStarted();
    void onScanFinished();
    void onConnected(BlueConnection blueConnection);

}
