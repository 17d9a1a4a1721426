/*
 * Singleton whose probe list is never cleared here, so its entries persist until a caller clears
 * or replaces it.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

object IColdModel {

    var versionTrama : Int?= null
    var longitud : Int? = null

    var mascaraAlias :Int? = null

    var probes: ArrayList<IColdDataProbes> = arrayListOf()

    class IColdDataProbes(){
        var alias:Int? = null
        var temperatura:Double? = null
    }
}
