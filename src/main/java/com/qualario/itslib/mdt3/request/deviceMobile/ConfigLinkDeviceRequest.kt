package com.qualario.itslib.mdt3.request.deviceMobile

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

/**
 * [CONFIG] 57 Configurar la liga con un device
 * @param actionType, Tipo de acción
 * @param deviceType, Tipo de dispositivo
 * @param serialNumber, Serial del Device a ligar.
 * @param key, no se incluye en la trama
 */
class ConfigLinkDeviceRequest(actionType:Int,deviceType:Int,serialNumber:Int,key:String):DeviceMobileRequest(){

    init {
        // The decimal 87 is 0x57, which matches the 57 in the header written in hexadecimal.
        this.cmd = 87
        // key is not part of the payload. serialNumber takes six hex digits (three bytes).
        val data = actionType.decimalAHexadecimalPad(2)+
                deviceType.decimalAHexadecimalPad(2)+
                serialNumber.decimalAHexadecimalPad(6)+
                "FF00000000000000000000";
        this.data= data.hexToByteArray()
        compose()
    }
}
