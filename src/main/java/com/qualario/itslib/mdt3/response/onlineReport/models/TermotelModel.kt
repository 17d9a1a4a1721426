/*
 * Single shared object holding position, speed, heading, odometer, motion and contact values plus
 * wired devices, so every caller reads and overwrites the same state.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

object TermotelModel{
    var versionTrama :Int = 0                 //Termotel
    var longitudTrama :Int = 0                //Termotel
    var satelites :Int = 0                    //Termotel
    var velocidad:Int = 0                     //Termotel
    var rumbo:Double = 0.0                    //Termotel
    var odometro:Double = 0.0                 //Termotel
    var fechayHoras:String =""              //Termotel
    var latitud:Double = 0.0                  //Termotel
    var longitud:Double = 0.0                 //Termotel
    var altitd:Double = 0.0                   //Termotel
    var movimiento:Boolean = false            //Termotel
    var contacto:Boolean = false              //Termotel
    /**
     * The list instance is shared; entries added to it stay until the list is cleared or replaced.
     */
    var wiredDevices: ArrayList<WiredDevices> = ArrayList()      //Termotel
}
