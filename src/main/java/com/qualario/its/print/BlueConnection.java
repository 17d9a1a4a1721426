/*
 * Runs one client Bluetooth link on its own thread: run opens an RFCOMM socket to the device for
 * the given service UUID, connects, then reads in a loop and passes each chunk to the receiver.
 * Callers on other threads use send to write to the same socket and close to shut it. Closing
 * makes the blocking read fail, so run ends with onDisconnected. The socket is created only inside
 * run, so send and close need the thread to have been started first.
 */
package com.qualario.its.print;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class BlueConnection extends Thread {

    /**
     * Assigned only by createSocket on the connection thread, and stays null if creation failed.
     */
    private BluetoothSocket socket;
    private final BluetoothDevice device;
    private UUID uuid;
    /**
     * Opaque value carried for callers; this class never reads it.
     */
    private Object userData;
    private BlueConnectionReceiver blueConnectionReceiver = null;


    public BlueConnection(BluetoothDevice device, UUID uuid) {
        this.device = device;
        this.uuid = uuid;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setReceiver(BlueConnectionReceiver blueConnectionReceiver) {
        this.blueConnectionReceiver = blueConnectionReceiver;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * Only IOExceptions from socket creation or connect reach the IOException branch, because read
     * catches its own.
     * So onConnectingError means the link was never made, and every later failure ends in
     * onDisconnected.
     */
    public void run() {
        createSocket();
        try {
            // A failed createSocket leaves the socket null, and raising IOException here sends
            // that case to onConnectingError, as a failed connect would.
            if (socket == null) throw new IOException("No se pudo crear el socket");
            log("Conectando a " + device.getName() + " ...");
            // connect blocks this thread until the link is up or fails with IOException.
            if (!socket.isConnected()) socket.connect();
            log("Conectado a " + device.getName());
            if (blueConnectionReceiver != null) {
                blueConnectionReceiver.onConnected(this);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while (true) {
                byte[] data = read();
                // read returns null when the input stream throws, as after close. It is rethrown
                // as InterruptedException so it reaches the onDisconnected branch.
                if (data == null) {
                    throw new InterruptedException("Connection Lost");
                }
                if (blueConnectionReceiver != null) {
                    blueConnectionReceiver.onReceive(this, data);
                }
                log("Esperando ... " + socket.isConnected());
            }
        } catch (IOException e) {
            log(e.getMessage(), e);
            try {
                socket.close();
            } catch (Exception ex) {
                log(ex.getMessage(), ex);
            }
            if (blueConnectionReceiver != null) {
                blueConnectionReceiver.onConnectingError(this);
            }
        } catch (InterruptedException e) {
            log(e.getMessage(), e);
            try {
                socket.close();
            } catch (Exception ex) {
                log(ex.getMessage(), ex);
            }
            if (blueConnectionReceiver != null) {
                blueConnectionReceiver.onDisconnected(this);
            }
        } catch (Exception e) {
            log(e.getMessage(), e);
            try {
                socket.close();
            } catch (Exception ex) {
                log(ex.getMessage(), ex);
            }
            if (blueConnectionReceiver != null) {
                blueConnectionReceiver.onDisconnected(this);
            }
        }
    }

    /**
     * Blocks the caller for one second, then closes input, output and socket, each in its own try
     * so one failure does not skip the rest.
     */
    public void close() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            socket.getInputStream().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            socket.getOutputStream().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            socket.close();
            log("BlueConnection close");
            Thread.interrupted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes on the caller's thread; an IOException is only printed, so the caller is not told of
     * a failure.
     */
    public void send(byte[] bytes) {
        try {
            log("BlueConnection.send " + array2Hex(bytes));
            socket.getOutputStream().write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void createSocket() {
        try {
            socket = device.createRfcommSocketToServiceRecord(uuid);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits for up to 1024 bytes and trims the buffer to the count actually read, so a 5-byte
     * arrival gives a 5-byte array. An IOException is logged and turned into null.
     */
    private byte[] read() {
        byte[] buffer = new byte[1024];
        try {
            buffer = Arrays.copyOf(buffer, socket.getInputStream().read(buffer, 0, buffer.length));
            log("BlueConnection.read " + array2Hex(buffer));
            return buffer;
        } catch (IOException e) {
            log(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Masking with 0xFF gives each byte's unsigned value and single digits are zero-padded, so the
     * bytes 0x0A and -1 become 0aff.
     */
    private String array2Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        String s;
        for (byte b : bytes) {
            s = Integer.toHexString(b & 0xFF);
            if (s.length() == 1) {
                s = "0" + s;
            }
            sb.append(s);
        }
        return sb.toString();
    }

    private void log(String text) {
        Log.d("ConsoleLogger", text);
    }

    private void log(String text, Exception exception) {
        log(text + " : " + exception.getMessage());
    }

}
