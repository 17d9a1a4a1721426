/*
 * Single shared object holding one list of WiredDevices, empty at start.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

object WiredTempSensorModel {

    var wiredDevices: ArrayList<WiredDevices> = ArrayList()
}
