/*
 * Keeps device status as process-wide mutable state in one Kotlin object: integer status codes,
 * connection values, an expander state and analog readings, all starting at zero.
 */
package com.qualario.itslib.mdt3.response.basescommon

object StateDevicesConnected
{
    /*** CONNECTED DEVICE  ***/
    var statusBluetooth: Int = 0

    var statusMTI: Int = 0
    var statusThermo: Int = 0
    var statusMCR01: Int = 0
    var statusModen: Int = 0
    var statusGPS: Int = 0

    // These values are separate from the status fields above, and nothing in the object keeps the
    // two sets in step.
    var mcr01Connected = 0
    var modemConnected = 0
    var expansorConnected = 0
    var gpsConnected = 0
    var thermConnected = 0
    var coldConnected = 0
    var other = 0

    var estadoExpansor: Int = 0

    // Analog readings start at 0.0, so a value never written looks the same as a real zero
    // reading.
    var analogicModemAntExt: Double = 0.0

    var analogicaSpirit_2V8: Double = 0.0
    var analogicaExpCOMM_3V3: Double = 0.0
    var analogicaModem_3V8: Double = 0.0
    var analogicaModem_3V3:  Double = 0.0
    var analogicaTermo_3V3: Double = 0.0
    var analogicaGps_Vbckup: Double = 0.0
    var analogicaGps_Vcc: Double = 0.0
    var analogicaVcc_485: Double = 0.0
}
