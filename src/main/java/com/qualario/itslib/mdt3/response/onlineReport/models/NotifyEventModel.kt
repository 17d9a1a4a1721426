/*
 * Singleton where estado and socBateria are strings, empty until assigned.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

object NotifyEventModel {
    var statusDevice:Int=0
    var versionTrama:Int=0
    var longitud:Int=0
    var estado:String=""
    var socBateria:String=""
}
