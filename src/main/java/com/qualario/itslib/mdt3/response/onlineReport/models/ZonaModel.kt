/*
 * Holds one zone's readings from an online report: a nullable mode, an optional alarm, several
 * nullable temperatures, a set point and the zone number. Modo keeps independent boolean flags and
 * builds display text from them on each read, while Alarma pairs a level with a code.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

class ZonaModel {
    var mode: Modo? = null
    var alarma: Alarma? = null
    var tempSalida2: Float? = null
    var tempRetorno2: Float? = null
    var tempReturn: Float? = null
    var tempOut: Float? = null
    var tempEvaporator: Float? = null
    var setPointTemp: Float? = null
    var zoneNumber: Int? = null

    class Modo{
        var isEnfriando = false
        var isCalentando = false
        var isPuertaAbierta = false
        var isPretrip = false
        var isApagado = false
        var isModoContinuo = false
        var isVelocidadAlta = false
        var isSleep = false
        var isDefrost = false
        var isElectric = false
        var isDiesel = false
        /**
         * Sleep suppresses the state text; otherwise the first true flag wins, checked in the
         * order pretrip, defrost, heating, cooling, off. Continuous and high speed replace the
         * text rather than append to it, so with isPretrip and isVelocidadAlta both true the
         * result is "(Velocidad Alta) ", and with no flag set it is empty.
         */
        val motorMode: String
            get() {
                var modoMotor = ""

                if (!this.isSleep) {
                    if (this.isPretrip)
                        modoMotor = "Previaje "
                    else if (this.isDefrost)
                        modoMotor = "Descongelando "
                    else if (this.isCalentando)
                        modoMotor = "Calentando "
                    else if (this.isEnfriando)
                        modoMotor = "Enfriando "
                    else if (this.isApagado)
                        modoMotor = "Apagado "

                }

                if (this.isModoContinuo)
                    modoMotor = "(Modo Continuo) "

                if (this.isVelocidadAlta)
                    modoMotor = "(Velocidad Alta) "

                return modoMotor
            }
        val motorState: String
            get() {
                return if (this.isDiesel) "Diesel" else "Electrico"
            }
    }

    class Alarma(var nivel: Int, var codigo: Int) {

        override fun toString(): String {
            return "Alarma{" +
                    "nivel=" + nivel +
                    ", codigo=" + codigo +
                    '}'.toString()
        }
    }
}
