package com.qualario.itslib.mdt3.request.deviceMobile.toFrame40.onlineReport

import com.qualario.itslib.decimalAHexadecimalPad

/**
 * clase para contruir la fraccion de trama correspondiente a los atributos
 * @param levelBattery, Nivel de batería
 * @param voltaje, Voltaje
 */
class IOStatus (levelBattery:Int, isCharging:Boolean,usbCharge:Boolean,acCharge:Boolean,voltaje:Int) {
    var command: String
    lateinit var data:String
    /**
     * Asignación de la fracción para datos internos
     */
    init {
        command = "05"
        this.setData(levelBattery,isCharging,usbCharge,acCharge,voltaje)
    }
    private fun setData(levelBattery:Int,isCharging:Boolean,usbCharge:Boolean,
                        acCharge:Boolean,voltaje:Int) {

        // voltaje takes four hex digits, but a levelBattery of 0 sends 0000 in its place.
        val voltageHexa = voltaje.decimalAHexadecimalPad(4)
        // Any of the three charging flags counts as charging, which selects both 04B4 and 07
        // instead of 0000 and 02.
        val statusCharger =if(usbCharge||acCharge||isCharging) "04B4" else "0000"
        val isChargeGas = if(usbCharge||acCharge||isCharging)"07" else "02"
        //Trama IO
        val io = "0A04"+
                (if(levelBattery==0) "0000" else voltageHexa) +
                statusCharger+"000000" +
                isChargeGas + levelBattery.decimalAHexadecimalPad(2)
        data = io
    }
}
