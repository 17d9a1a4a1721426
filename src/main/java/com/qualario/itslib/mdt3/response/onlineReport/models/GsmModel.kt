/*
 * Singleton holding one signal level, zero until first assigned.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

object GsmModel {
    var signalLevel = 0
}
