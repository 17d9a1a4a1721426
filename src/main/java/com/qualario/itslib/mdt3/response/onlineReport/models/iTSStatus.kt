/*
 * Lists the connection and data states a unit can report, each with Spanish display text; UNKNOWN
 * has empty text.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

enum class iTSStatus(var description: String) {
    UNKNOWN(""),
    CONNECTED("Conectado"), CONNECTING("Conectando"), NOT_UPDATED_DATE("Datos no actualizados"), DISCONNECTED("Desconectado"), UPDATING("Actualizando"), CONNECTION_LOST("Conexión Perdida"), DOWNLOADING("Descargando")
}
