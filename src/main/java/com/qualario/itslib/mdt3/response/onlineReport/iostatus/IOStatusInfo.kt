/*
 * Decodes a hex I/O status frame into the shared IOStatusInfoModel instance and returns it,
 * overwriting values in place. After a skipped length byte, the version byte and two scaled
 * voltages have the same layout in every frame. The version then picks how many status bytes
 * follow and which bit masks apply. Digital and contact status fields store the masked value
 * itself, not a boolean, so a set bit 2 reads as 4. Fields a version does not write, and all of
 * them for an unknown version, keep whatever the previous frame left.
 */
package com.qualario.itslib.mdt3.response.onlineReport.iostatus

import com.qualario.itslib.getShort2
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.onlineReport.models.IOStatusInfoModel
import com.qualario.itslib.toUnsigned

object IOStatusInfo {

    fun crearIOStatusInfoModel(rawCanInfoFrame: String): IOStatusInfoModel {

        val arrByte = rawCanInfoFrame.hexToByteArray()

        println("IO STATUS $rawCanInfoFrame")

        IOStatusInfoModel.apply {

            // posActual is the single read cursor, so each branch must advance it by exactly the
            // bytes it consumes or later fields shift.
            var posActual = 1 //El byte 0 (longitud de trama) no interviene

            //Este es el byte de la version de la trama
            val version = integerSinSigno(arrByte[posActual])

            // Both voltages below sit at fixed bytes 2-5 for every version.
            posActual++

            var bSocBateria = 0
            // Scaled by 100, so a raw 1250 becomes 12.5.
            bateria = arrByte.getShort2(posActual) / 100.0
            posActual += 2

            entradaAlimentacion = arrByte.getShort2(posActual) / 100.0
            posActual += 2

            //Esta parte cambia por la versión, la de arriba esta encuentra ok

            when (version) {
                // Version 1 reads one digital byte and one contact byte, then two analog words
                // only when the expander bit is set.
                0x1 -> {

                    //Digitales

                    val my = arrByte[posActual].toUnsigned()

                    // With my = 0xA5, entradaDigital1 is 1, entradaDigital2 is 0, inputDigital3 is
                    // 4, alarmaDePuertaArmada is 32 and expansorPresente is 128.
                    entradaDigital1 = 1 and my
                    entradaDigital2 = 2 and my
                    inputDigital3 = 4 and my

                    entradaDigitalDelExpansor = 8 and my

                    //Salidas de alarma
                    salidaDigital = 16 and my
                    alarmaDePuertaArmada = 32 and my
                    alarmaDePuertaProduciendose = 64 and my

                    expansorPresente = 128 and my
                    posActual++

                    //Status contactos
                    val statusContactos = arrByte[posActual].toUnsigned()

                    // contactActive through contactoPorMovimiento take bits 0-5 of the contact
                    // byte, and bits 6 and 7 are ignored.
                    contactActive = 1 and statusContactos
                    puertaCerrada = 2 and statusContactos
                    motorDeFrioActivo = 4 and statusContactos
                    lowPowerMode = 8 and statusContactos

                    funcionamientoSinAlimentacionExterna = 16 and statusContactos
                    contactoPorMovimiento = 32 and statusContactos
                    posActual++

                    if (expansorPresente != 0) {
                        // Analog inputs are read raw with no scaling; nothing follows them in this
                        // version, so the cursor is not advanced after the second.
                        entradaAnalogica1 = arrByte.getShort2(posActual)
                        posActual += 2

                        entradaAnalogica2 = arrByte.getShort2(posActual)
                    }
                }

                // Versions 2 and 4 use a 16-bit word in which bits 0-3 are inputs, 4-7 outputs and
                // 8-10 alarms, followed by one contact byte; the expander and analog fields are
                // not written here.
                0x2 -> {
                    //Status entradas digitales
                    val my = arrByte.getShort2(posActual).toUnsigned()

                    entradaDigital1 = 1 and my
                    entradaDigital2 = 2 and my
                    inputDigital3 = 4 and my
                    entradaDigital4 = 8 and my

                    /*
                        Output digital status
                    */
                    salidaDigital1 = 16 and my
                    salidaDigital2 = 32 and my
                    salidaDigital3 = 64 and my
                    salidaDigital4 = 128 and my

                    /*
                        Alarms status
                    */
                    alarmaDePuertaArmada = 256 and my
                    alarmaDePuertaProduciendose = 512 and my
                    alarmaSonando = 1024 and my
                    posActual += 2

                    /*
                        Contact status
                    */
                    val statusContactos = arrByte[posActual].toUnsigned()

                    contactActive = 1 and statusContactos
                    puertaCerrada = 2 and statusContactos
                    motorDeFrioActivo = 4 and statusContactos
                    lowPowerMode = 8 and statusContactos
                    funcionamientoSinAlimentacionExterna = 16 and statusContactos
                    contactoPorMovimiento = 32 and statusContactos
                }
                // Version 3 follows the version 1 layout but skips bit 6 and adds a power-supply
                // byte and a state-of-charge byte, whose offsets move by 4 when the expander bit
                // adds the analog words.
                0x3 -> {
                    //Digitales

                    val my = arrByte[posActual].toUnsigned()

                    entradaDigital1 = 1 and my
                    entradaDigital2 = 2 and my
                    inputDigital3 = 4 and my

                    entradaDigitalDelExpansor = 8 and my
                    salidaDigital = 16 and my

                    alarmaDePuertaArmada = 32 and my

                    expansorPresente = 128 and my
                    posActual++

                    //Status contactos
                    val statusContactos = arrByte[posActual].toUnsigned()

                    contactActive = 1 and statusContactos
                    puertaCerrada = 2 and statusContactos
                    motorDeFrioActivo = 4 and statusContactos
                    lowPowerMode = 8 and statusContactos

                    funcionamientoSinAlimentacionExterna = 16 and statusContactos
                    contactoPorMovimiento = 32 and statusContactos
                    posActual++

                    if (expansorPresente != 0) {
                        entradaAnalogica1 = arrByte.getShort2(posActual)
                        posActual += 2

                        entradaAnalogica2 = arrByte.getShort2(posActual)
                        // Unlike version 1, the cursor advances here because the power-supply byte
                        // follows.
                        posActual += 2
                    }

                    /*
                     Power supply status
                     */
                    bSocBateria = arrByte[posActual].toUnsigned()

                    // Power-supply flags are true booleans, unlike the masked Int status fields
                    // above.
                    fuenteAlimentacion = (bSocBateria and 1) != 0
                    bateriaPresente = (bSocBateria and 2) != 0
                    bateriaCargando = (bSocBateria and 4) != 0
                    cargadorSobreTemp = (bSocBateria and 8) != 0
                    bateriaSobreTemp = (bSocBateria and 0x10) != 0
                    // The next byte is stored as the raw signed Byte, so values above 127 read as
                    // negative.
                    posActual++

                    socBateria = arrByte[posActual]
                }
                // Version 4 is the version 2 layout plus the same power-supply and state-of-charge
                // bytes as version 3, at fixed offsets because no analog words come before them.
                0x4 -> {
                    //Status entradas digitales
                    val my = arrByte.getShort2(posActual).toUnsigned()

                    entradaDigital1 = 1 and my
                    entradaDigital2 = 2 and my
                    inputDigital3 = 4 and my
                    entradaDigital4 = 8 and my

                    /*
                        Output digital status
                    */
                    salidaDigital1 = 16 and my
                    salidaDigital2 = 32 and my
                    salidaDigital3 = 64 and my
                    salidaDigital4 = 128 and my

                    /*
                        Alarms status
                    */
                    alarmaDePuertaArmada = 256 and my
                    alarmaDePuertaProduciendose = 512 and my
                    alarmaSonando = 1024 and my
                    posActual += 2

                    /*
                        Contact status
                    */
                    val statusContactos = arrByte[posActual].toUnsigned()

                    contactActive = 1 and statusContactos
                    puertaCerrada = 2 and statusContactos
                    motorDeFrioActivo = 4 and statusContactos
                    lowPowerMode = 8 and statusContactos
                    funcionamientoSinAlimentacionExterna = 16 and statusContactos
                    contactoPorMovimiento = 32 and statusContactos

                    posActual++

                    /*
                        Power supply status
                    */
                    bSocBateria = arrByte[posActual].toUnsigned()
                    fuenteAlimentacion = (bSocBateria and 1) != 0
                    bateriaPresente = (bSocBateria and 2) != 0
                    bateriaCargando = (bSocBateria and 4) != 0
                    cargadorSobreTemp = (bSocBateria and 8) != 0
                    bateriaSobreTemp = (bSocBateria and 0x10) != 0

                    posActual++

                    /*
                        Battery remaining capacity (SOC)
                    */
                    socBateria = arrByte[posActual]
                }
            }

        }

        // Returns the singleton, so callers holding an earlier result see these new values too.
        return IOStatusInfoModel
    }

    //Puede ayudar con la conversión de un Byte a su representación Integer sin signo
    private fun integerSinSigno(byteNumber: Byte): Int {
        // Masking off the sign extension keeps the result in 0..255, so byte 0x83 gives 131
        // instead of -125.
        return byteNumber.toInt() and 0xFF
    }

}
