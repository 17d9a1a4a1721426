/*
 * Builds command 0x42 requests from hex command text. The text can be followed by a port, a
 * protocol type and further tunnelled command text.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

class CommandToColdEngineMTiRequest : MTiRequest {
    companion object {
        const val CMD = (0x42).toByte()
    }

    /**
     * Each entry holds its code as two hex characters. The codes run 00 to 0B in order, and
     * SEND_TUNNER_COMMAND uses FF.
     */
    enum class CMD_COLD_ENGINE(val byte:String){
        START_ENGINE("00"),
        OFF_ENGINE("01"),
        SET_SET_POINT("02"),
        SET_OPERATING_HOURS_BY_DIGITAL_INPUT("03"),
        START_DESFROST("04"),
        ACTIVATE_AIR_FLAP("05"),
        CHANGE_OPEARTION_MODE("06"),
        START_PRETRIP("07"),
        CLEAR_ALARMS("08"),
        SET_DATE_AND_TIME("09"),
        SET_NUMBER_PLATE("0A"),
        ENABLE_2WAY_MODE("0B"),
        SEND_TUNNER_COMMAND("FF"),
    }

    /**
     * The entries carry no explicit values, so only their ordinals tell them apart numerically,
     * with NO_ERROR at 0. Inserting or reordering entries shifts every later ordinal.
     */
    enum class CMD_COLD_ERROR {
        MotorFrio_2WAY_CMD_ERROR_NO_ERROR, MotorFrio_2WAY_CMD_ERROR_PARAMETER, MotorFrio_2WAY_CMD_ERROR_SEND_ERROR,
        MotorFrio_2WAY_CMD_ERROR_NO_RESPONSE, MotorFrio_2WAY_CMD_ERROR_NO_2WAY_CAPABLE,
        MotorFrio_2WAY_CMD_ERROR_NO_2WAY_ENABLED, MotorFrio_2WAY_CMD_ERROR_CMD_REJECTED,
        MotorFrio_2WAY_CMD_ERROR_WRITE_DATA, MotorFrio_2WAY_CMD_ERROR_NOT_IMPLEMENTED,
        MotorFrio_2WAY_CMD_ERROR_BUSY, MotorFrio_2WAY_CMD_ERROR_UNRECOGNIZED_RESPONSE
    }
    @ExperimentalStdlibApi
    constructor(commandData:String) : super() {
        this.setCmd(CMD)
        this.setData(commandData.hexToByteArray())
    }
    @ExperimentalStdlibApi
    constructor(commandData:String,port:Int,protocolType:Int,restCommandTunnel:String):super(){
        this.setCmd(CMD)
        // The payload order is commandData, port padded to width 2, protocolType padded to width
        // 2, then restCommandTunnel unchanged.
        this.setData("$commandData${decimalAHexadecimalPad(port,2)}${decimalAHexadecimalPad(protocolType,2)}$restCommandTunnel".hexToByteArray())
    }

}
