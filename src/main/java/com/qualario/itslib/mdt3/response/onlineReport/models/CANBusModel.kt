/*
 * Keeps a single shared snapshot of CAN bus and tachograph values in an object, so every reader
 * and writer sees the same fields. Numbers start at -1 or -1.0 and flags at false as "not yet
 * received" markers. The four nested status holders are singleton objects too, so their state is
 * shared in the same way.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

object CANBusModel {
    var statusJobDriver1: Int = -1
    var stateJobDriver2: Int = -1
    var arrancado: Boolean = false
    var timesDriver2: Int = -1
    var statePresenterDriver2: Int = -1
    var timesDriver1: Int = -1
    var statePresenterDriver1: Int = -1
    /**
     * The Double readings use -1.0 as the not-set value, matching the -1 used by the Int fields.
     */
    var odometer: Double = -1.0
    var velocidad: Double = -1.0
    var fuelConsumed: Double = -1.0
    var fuelTankLevel: Int = -1
    var adblueLevel: Int = -1

    var idDriver1: String? = null
    var idDriver2: String? = null
    var parado: Boolean = false
    var detencion: Boolean = false
    var movState: Int = -1 //estado de mov
    var tpcState: Int = -1 //estado del tpc

    /**
     * Each of these is typed as its object, so the field can only ever hold that one instance.
     */
    var stateCanBusVehicle: EstadoCanBusVehiculo = EstadoCanBusVehiculo
    var stateCanBusTacografo: EstadoCanBusTacografo = EstadoCanBusTacografo
    var estadod8: EstadoD8 = EstadoD8
    var tacografoOnline: TacografoOnline = TacografoOnline

    var estadoTPC: Boolean? = null
    var configuracionEquipoDescarga: Boolean? = null


    /**
     * Puts every top-level field back to its declared starting value and nulls the nested holders'
     * fields. Because those holders are singletons, the clearing is also seen through any other
     * reference to them.
     */
    fun removeAllData() {
        statusJobDriver1 = -1
        stateJobDriver2 = -1
        arrancado = false
        timesDriver2 = -1
        statePresenterDriver2 = -1
        timesDriver1 = -1
        statePresenterDriver1 = -1
        odometer = -1.0
        velocidad = -1.0
        fuelConsumed = -1.0
        fuelTankLevel = -1
        idDriver1 = null
        idDriver2 = null
        parado = false
        detencion = false
        movState = -1
        tpcState = -1
        adblueLevel = -1

        // Reassigning changes nothing, since it is the same instance. The actual reset is done by
        // the null writes that follow.
        stateCanBusVehicle = EstadoCanBusVehiculo
        stateCanBusVehicle.sleepMode = null
        stateCanBusVehicle.busActive = null
        stateCanBusVehicle.busError = null
        stateCanBusVehicle.busNotUsed = null

        stateCanBusTacografo = EstadoCanBusTacografo
        stateCanBusTacografo.sleepMode = null
        stateCanBusTacografo.busActive = null
        stateCanBusTacografo.busError = null
        stateCanBusTacografo.busNotUsed = null

        estadod8 = EstadoD8
        estadod8.sleepMode = null
        estadod8.busActive = null
        estadod8.busError = null
        estadod8.busNotUsed = null

        tacografoOnline = TacografoOnline
        tacografoOnline.noComunicationTacografo = null
        tacografoOnline.tachographOnline = null
        tacografoOnline.error = null
        tacografoOnline.norSettingInDevice = null

        configuracionEquipoDescarga = null
        estadoTPC = null
    }
}
