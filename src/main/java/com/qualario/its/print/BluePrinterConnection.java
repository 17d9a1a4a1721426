/*
 * Drives one printer link through BlueManager: connect asks for Bluetooth and starts a connection
 * with a fixed service UUID and this class's own receiver. The receiver stores the BlueConnection
 * only when onConnected fires, so send and close do nothing until then. Connection errors go to
 * the listener, and received bytes are only logged.
 */
package com.qualario.its.print;

import android.util.Log;

import java.nio.charset.Charset;

public class BluePrinterConnection {

    /**
     * Service record UUID string that BlueManager.connect parses for the RFCOMM socket.
     */
    private static final String uuid = "00001101-0000-1000-8000-00805f9b34fb";
    private BlueManager blueManager;
    private BlueConnection blueConnection = null;
    private String address = "";
    private BluePrinterListener listener = null;


    public BluePrinterConnection(BlueManager blueManager) {
        this.blueManager = blueManager;
    }

    public void setListener(BluePrinterListener listener) {
        this.listener = listener;
    }

    /**
     * enable returns before the user answers, so the connect attempt starts at once; if it fails,
     * the listener gets onBluePrinterError.
     */
    public void connect(String address){
        this.address = address;
        blueManager.enable();
        blueManager.connect(address, uuid, null, blueConnectionReceiver);
    }

    public void close(){
        if(blueConnection != null){
            blueConnection.close();
        }
    }

    /**
     * Encodes the text as UTF-8 bytes before writing.
     */
    public void send(String data){
        if (blueConnection != null){
            blueConnection.send(data.getBytes(Charset.forName("UTF-8")));
        }
    }

    private final BlueConnectionReceiver blueConnectionReceiver = new BlueConnectionReceiver() {
        @Override
        public void onConnected(BlueConnection blueConn) {
            log("BlueConnectionReceiver.onConnected");
            // Runs on the connection thread and is the only place blueConnection is assigned.
            blueConnection = blueConn;
            if (listener != null){
                listener.onBluePrinterConnected();
            }
        }

        @Override
        public void onReceive(BlueConnection blueConnection, byte[] data) {
            log("BlueConnectionReceiver.onReceive data = " + data.length);
        }

        @Override
        public void onConnectingError(BlueConnection blueConnection) {
            log("BlueConnectionReceiver.onConnectingError");
            if (listener != null){
                listener.onBluePrinterError();
            }
        }

        @Override
        public void onDisconnected(BlueConnection blueConnection) {
            log("BlueConnectionReceiver.onDisconnected");
        }
    };

    public String getAddress() {
        return address;
    }

    private void log(String text) {
        Log.d("ConsoleLogger", text);
    }

    private void log(String text, Exception exception) {
        log(text + " : " + exception.getMessage());
    }

    public interface BluePrinterListener {
        void onBluePrinterConnected();
        void onBluePrinterError();
    }
}
