/*
 * Single shared object holding a tyre count and per-axis string lists.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

object TPMSModel {

    var numNeumaticos = 0
    var dataForAxis: HashMap<Int, ArrayList<String>> = HashMap()
}
