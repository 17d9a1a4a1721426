/*
 * Holds three fixed hour counters and prints them in a labelled form.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

class CoolerHoursModel(val totalHours: Int, val dieselHours: Int, val electricHours: Int) {

    override fun toString(): String {
        return "CoolerHoursModel{" +
                "totalHours=" + totalHours +
                ", dieselHours=" + dieselHours +
                ", electricHours=" + electricHours +
                '}'.toString()
    }
}
