/*
 * Holds one set of mutable readings per instance. Measurements are Double fields, and flags and
 * counters are Int fields.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

/**
 * Every field reads zero until its frame assigns it.
 */
class EBSModel {
    var sumaCargaEjes = 0.0
    var demandData = 0.0
    var suspensionData = 0.0
    var calderinData = 0.0
    var deliveryData = 0.0
    var deliveryDerData = 0.0
    var requestService = 0
    var powerAppliedLight = 0
    var powerAppliedLightStop = 0
    var brake = 0
    var lightNoticeAmber = 0
    var lightNoticeAmberTrailer = 0
    var lightNoticeRedTrailer = 0
    /**
     * isoStatus is a Double, while the other status fields are Int.
     */
    var isoStatus = 0.0
    var voltaje = 0.0
    var speed = 0
    var odometer = 0.0
    var longitud = 0

}
