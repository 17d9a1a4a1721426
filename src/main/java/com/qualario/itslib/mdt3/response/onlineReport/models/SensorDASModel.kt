/*
 * Holds one reading of digital input states and temperature, fuel and humidity values; every field
 * is nullable, so a value that was never set stays null.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

class SensorDASModel {

    /**
     * All fields start as null, which marks a value that was never assigned.
     */
    var dI0Activa: Boolean? = null
    var dI1Activa: Boolean? = null
    var dI2Activa: Boolean? = null
    var dI3Activa: Boolean? = null
    var tempSensonr1: Float? = null
    var tempSensor2: Float? = null
    var tempSensor3: Float? = null
    var tempSensonr4: Float? = null
    var tempSensonr5: Float? = null
    var tempSensonr6: Float? = null
    var sensorCombustible: Float? = null
    var sensorHumedad: Float? = null

    override fun toString(): String
    {
        // The string concatenation prints any null field as the text null rather than failing.
        return "DASSensorModel{" + "dI1Activa=" + dI1Activa + ", dI2Activa=" + dI2Activa + ", dI3Activa=" + dI3Activa + ", tempSensonr1=" + tempSensonr1 + ", tempSensonr2=" + tempSensor2 + ", tempSensonr3=" + tempSensor3 + ", tempSensonr4=" + tempSensonr4 + ", tempSensonr5=" + tempSensonr5 + ", tempSensonr6=" + tempSensonr6 + ", sensorCombustible=" + sensorCombustible + ", sensorHumedad=" + sensorHumedad + '}'
    }
}
