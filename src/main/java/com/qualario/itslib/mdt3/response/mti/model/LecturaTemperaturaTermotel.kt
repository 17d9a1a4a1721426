package com.qualario.itslib.mdt3.response.mti.model

/**
 * Immutable-shape holder for one reading, with the date kept as text and humidity as a flag.
 */
class LecturaTemperaturaTermotel(
    var alias: String,
    var numSerie: Int,
    var fecha: String,
    var temperatura: Double,
    var temperaturaMedia: Double,
    var legal: Boolean,
    var humedad: Boolean
)
