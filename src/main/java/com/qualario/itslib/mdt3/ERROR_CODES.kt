/*
 * Pairs a numeric error code with a message, and NONE uses 99.
 */
package com.qualario.itslib.mdt3

enum class ERROR_CODES(val errorNum: Int, val errorSring: String) {
    ERROR_INTERNET(404, "No hay conexion a internet"),
    NONE(99, "Not error");
}
