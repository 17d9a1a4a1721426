/*
 * Builds command 0x42 requests from a caller-built hex command string, which is either sent alone
 * or followed by port, protocol type and a tunnel remainder.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

class CommandToColdEngineIONRequest: IonRequest {


    constructor(commandData: String): super() {
        setCmd(CMD)
        setData(commandData.hexToByteArray())
    }

    constructor (commandData: String, port: Int, protocolType: Int, restCommandTunnel: String): super() {
        setCmd(CMD)
        // Order: commandData, then port and protocolType each padded to width 2, then
        // restCommandTunnel; every part must be hex text for hexToByteArray.
        setData((
                commandData +
                decimalAHexadecimalPad(port, 2) +
                decimalAHexadecimalPad(protocolType, 2) +
                restCommandTunnel).hexToByteArray())
    }

    /**
     * Lists thirteen operations whose cmdSeq runs from 0 to 12 in declaration order, so each
     * cmdSeq equals its ordinal.
     */
    enum class CMDColdEngine(val cmdSeq: Int) {
        EncenderMotorFrio(0),
        ApagarMotorFrio(1),
        EstablecerPuntoConsigna(2),
        AjustarHorasFuncionamientoByEntradaDigital(3),
        IniciarDescarche(4),
        AccionarTrampillaAire(5),
        CambiarModoOperacion(6),
        IniciarPreTrip(7),
        BorrarAlarmas(8),
        EstablecimientoDateTime(9),
        SetPlate(10),
        HabilitarModo2Way(11),
        ConfigurarSondaDeControl(12)
    }

    companion object {
        const val CMD:Byte = 0x42
    }

}
