/*
 * Formats a probe's temperature and alias for the row layout. A reading equal to 99.99 shows as
 * "-", and any other reading gets two fraction digits, so 0.5 gives .50.
 */
package com.qualario.its.ui.main.adapters.models

import android.content.Context
import com.qualario.its.R
import com.qualario.itslib.mdt3.response.onlineReport.models.IColdModel
import java.text.DecimalFormat

class DevicesiColdTemperatureModel(device: IColdModel.IColdDataProbes, context: Context) {

    val df = DecimalFormat("#.00")
    val instantTemp: String = getTemperature(device.temperatura)
    val alias = context.getString(R.string.alias_dot_points) + " " + device.alias

    private fun getTemperature(device: Double?): String {
        return if (device == 99.99) "-" else df.format(device).toString()
    }


}
