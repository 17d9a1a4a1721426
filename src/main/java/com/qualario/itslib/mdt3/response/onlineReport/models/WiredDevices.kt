package com.qualario.itslib.mdt3.response.onlineReport.models

import com.qualario.itslib.mdt3.response.DevicesTypeHex

/**
 * Each instance holds its own state, unlike the shared object models beside it.
 */
class WiredDevices {
    /**
     * Before assignment, serial number, battery level and both master ids hold -1.
     */
    var serialNumber = -1 //4 bytes
    var deviceType: DevicesTypeHex = DevicesTypeHex.TYPE_NONE // 1 byte
    var date = 0                                   //cuatro bytes
    var dateString = ""                            //String
    /**
     * An unset temperature holds 99.99 rather than 0.0.
     */
    var instantTemp = 99.99                          //SensorTipo K solamente cables independientes
    var middleTemp = 99.99                           //SensorTipo K solamente cables independientes
    var location = ""                                //Descripcion del dispositivo si es sensor de humedad
    var locationReal = ""                            //Descripcion del dispositivo si es sensor de humedad
    var alias = 0                                  //Alias del objeto
    /**
     * Raw status byte, limited to -128..127.
     */
    var stateDevice: Byte = 0                              //estado del dispositivo
    var levelBatery = -1.0                           //Nivel de bateria de los dispositivos
    var visible = false                              //Si debe de ser visible o no en el despliegue
    var updated = false                              //Si el dispositivo ha sido actualizado por ultima ves
    var typeProbeHumedad: Boolean =
        false                     //Define si debe mostrarse como la leyenda de temp ambiente o temp externa
    var porcentajeUpdating = 0.0
    var wired = false
    var alimentacion = false
    var charging = false
    var lowBattery = false
    var overTemperature = false
    var batteryConnected = false
    var status = false
    var selected = false
    var tipoDispositivoMaestro = -1
    var idDispositivoMaestro = -1
    var labMode = 0
    var conexionGateway = false
    var groupVinculate = false
    var statusItsPRO: iTSStatus = iTSStatus.DISCONNECTED

}
