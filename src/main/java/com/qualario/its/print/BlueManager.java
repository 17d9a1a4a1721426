/*
 * Wraps the default Bluetooth adapter for one activity: it asks the user to turn Bluetooth on,
 * starts and cancels discovery, and starts a BlueConnection thread for a given address. Discovery
 * and adapter on/off events reach the listener only while register has added the broadcast
 * receiver, so register should come before startScan and unregister after use. Every adapter call
 * is null-checked, so on hardware without Bluetooth these methods do nothing.
 */
package com.qualario.its.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.UUID;

public class BlueManager {
    private Activity activity;
    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Holds only the most recently started connection, and disconnect closes just that one.
     */
    private BlueConnection blueConnection = null;
    private BlueManagerListener blueManagerListener = null;
    /**
     * Read and written while synchronized on broadcastReceiver, so repeated register or unregister
     * calls add or remove the receiver at most once.
     */
    private boolean receiverRegistered = false;
    public BlueManager(Activity activity) {
        this.activity = activity;

        // getDefaultAdapter returns null when the device has no Bluetooth.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            log("El dispositivo no tiene Bluetooth");
        } else {
            log("El dispositivo tiene Bluetooth");
        }
    }

    public void setListener(BlueManagerListener blueManagerListener) {
        this.blueManagerListener = blueManagerListener;
    }

    public boolean isSupported() {
        return bluetoothAdapter != null;
    }

    public boolean isEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Shows the system dialog and returns at once. The answer goes to the activity's
     * onActivityResult with request code 0, and the new state arrives later as
     * ACTION_STATE_CHANGED.
     */
    public void enable() {
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            log("Habilitando Bluetooth ...");
            Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBluetoothIntent, 0);
        }
    }

    public void startScan() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.startDiscovery();
        }
    }

    public void stopScan() {
        try {
            if (bluetoothAdapter != null) {
                // Retry cancelling discovery a few times until it succeeds
                int i = 10;
                // At most 10 attempts with a 100 ms sleep after each failure, so this can block
                // the caller for about one second; an interrupt stops the retries early.
                while (i > 0 && !bluetoothAdapter.cancelDiscovery()) {
                    Thread.sleep(100);
                    i--;
                }
            }
        } catch (InterruptedException e) {
            log(e.getMessage(), e);
        }
    }

    /**
     * Cancels discovery first, then starts a new BlueConnection thread whose results come back
     * only through receiver. getRemoteDevice and UUID.fromString throw IllegalArgumentException on
     * a malformed address or uuid string.
     */
    public void connect(String address, String uuid, Object userData, BlueConnectionReceiver receiver) {
        log("connect " + address + " bluetoothAdapter = " + bluetoothAdapter);
        if (bluetoothAdapter != null) {
            stopScan();
            BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
            log("bluetoothDevice = " + bluetoothDevice);
            if (bluetoothDevice != null) {
                blueConnection = new BlueConnection(bluetoothDevice, UUID.fromString(uuid));
                blueConnection.setUserData(userData);
                blueConnection.setReceiver(receiver);
                blueConnection.start();
            } else {
                log("Dispositivo con dirección " + address + " no encontrado");
            }
        }
    }

    /**
     * Blocks for the one-second wait inside BlueConnection.close.
     */
    public void disconnect() {
        if (blueConnection != null){
            blueConnection.close();
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        synchronized (broadcastReceiver) {
            if (!receiverRegistered) {
                activity.registerReceiver(broadcastReceiver, intentFilter);
                receiverRegistered = true;
            }
        }
    }

    /**
     * The flag keeps this from unregistering a receiver that is not registered, which Android
     * reports with an exception; other failures are only logged.
     */
    public void unregister() {
        try {
            synchronized (broadcastReceiver) {
                if (receiverRegistered) {
                    activity.unregisterReceiver(broadcastReceiver);
                    receiverRegistered = false;
                }
            }
        } catch (Exception e) {
            log(e.getMessage(), e);
        }
    }

    /**
     * Runs on the main thread and turns each broadcast matched by the filter from register into
     * one listener call; nothing is reported while no listener is set.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            log("bluetoothReceiver " +  action);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (blueManagerListener != null){
                    blueManagerListener.onFound(bluetoothDevice);
                }
            } else if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                if (blueManagerListener != null){
                    blueManagerListener.onScanStarted();
                }
            } else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (blueManagerListener != null){
                    blueManagerListener.onScanFinished();
                }
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Only STATE_OFF and STATE_ON are reported; transitional states and the ERROR
                // default fall through unhandled.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        if (blueManagerListener != null){
                            blueManagerListener.onDisabled();
                        }
                        break;
                    case BluetoothAdapter.STATE_ON:
                        if (blueManagerListener != null){
                            blueManagerListener.onEnabled();
                        }
                        break;
                }
            }
        }
    };

    private void log(String text) {
        Log.d("ConsoleLogger", text);
    }

    private void log(String text, Exception exception) {
        log(text + " : " + exception.getMessage());
    }

}
