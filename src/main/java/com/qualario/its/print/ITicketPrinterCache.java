/*
 * Declares a get and set pair for a stored MAC address string.
 */
package com.qualario.its.print;

public interface ITicketPrinterCache {
	public String  getLastConnectedMac();
	public void setLastConnectedMac(String mac);
}
