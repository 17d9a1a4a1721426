/*
 * Callback set for a BlueConnection; its run method calls all four on the connection thread, not
 * the UI thread.
 */
package com.qualario.its.print;

public abstract class BlueConnectionReceiver {

	public abstract void onReceive(BlueConnection blueConnection, byte[] data);
	public abstract void onConnected(BlueConnection blueConnection);
	public abstract void onConnectingError(BlueConnection blueConnection);
	public abstract void onDisconnected(BlueConnection blueConnection);

}
