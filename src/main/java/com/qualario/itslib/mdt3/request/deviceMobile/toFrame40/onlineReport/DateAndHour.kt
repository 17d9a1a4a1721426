package com.qualario.itslib.mdt3.request.deviceMobile.toFrame40.onlineReport

import com.qualario.itslib.decimalAHexadecimalPad

/**
 * clase para contruir la fraccion de trama correspondiente a la fecha y hora
 * @param year, año del sistema
 * @param month, mes del sistema (base cero)
 * @param day, día del sistema
 * @param hour, Hora del sistema
 * @param minute, minutos del sistema.
 * @param second, segundos del sistema
 */
class DateAndHour(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int) {
    var command: String
    lateinit var data:String
    /**
     * Asignación de la fracción para fecha y hora
     */
    init {
        command = "11"
        this.setData(year, month, day, hour,minute,second)
    }

    //set atributos
    private fun setData(year: Int, month: Int, day: Int,hour: Int, minute: Int, second: Int) {
        // This builds six bytes. The year is stored as an offset from 2000, and the zero-based
        // month is shifted up by one, so month 11 becomes 0C.
        data = (year-2000).decimalAHexadecimalPad(2) +
                (month+1).decimalAHexadecimalPad(2) +
                day.decimalAHexadecimalPad(2) +
                hour.decimalAHexadecimalPad(2) +
                minute.decimalAHexadecimalPad(2) +
                second.decimalAHexadecimalPad(2)
    }
}
