/*
 * Collects refrigeration-unit readings into mutable fields that are filled one by one after
 * construction, and renders them as text.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

 /**
  * Null means the value has not been assigned.
  */
 class CoolerInfoModel {
    var fuelLevel: Float? = null
    var batteryLevel: Float? = null
    var tipoCombustible: String? = null
    var zone1: ZonaModel? = null
    var zone2: ZonaModel? = null
    var zone3: ZonaModel? = null
    var sensorDAS: SensorDASModel? = null
    var countersHoursEngineCold: CoolerHoursModel? = null

    /**
     * The printed labels differ from the property names, and tipoCombustible is not included in
     * the output.
     */
    override fun toString(): String {
        return "CoolerInfoModel{" +
                "nivelCombustible=" + fuelLevel +
                ", nivelBateria=" + batteryLevel +
                ", zona1=" + zone1 +
                ", zona2=" + zone2 +
                ", zona3=" + zone3 +
                ", sensorDAS=" + sensorDAS +
                ", contadoresHorasMotorFrio=" + countersHoursEngineCold +
                '}'.toString()
    }
}
