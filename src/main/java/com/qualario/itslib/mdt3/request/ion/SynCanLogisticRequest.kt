/*
 * Builds an ION request with command 0x68 and no data, and declares the numeric result codes for
 * that command. This is the same command code that SyncCanLogisticIonRequest sends.
 */
package com.qualario.itslib.mdt3.request.ion

/**
 * Sync command toward CAN Logistic (cmd 0x68, no data).
 */
class SynCanLogisticRequest : IonRequest() {

    companion object {
        const val CMD: Byte = 0x68
    }

    /**
     * dataBit holds each outcome's numeric code. OK is 0, the failures are 3 to 7, and the
     * not-configured case is 255, which an Int can hold but a signed Byte cannot.
     */
    enum class CanLogisticNACK(val dataBit: Int) {
        OK(0),
        CAN_LOGISTIC_DOES_NOT_RECOGNIZE_CANBUS_CODES(3),
        CAN_LOGISTIC_IS_NOT_CONNECTED_TO_CANBUS(4),
        CAN_LOGISTIC_RESPONDS_UNKNOWN_FAILURE(5),
        CAN_LOGISTIC_NOT_RESPONDING(6),
        SYNCHRONIZATION_TIMEOUT(7),
        CAN_LOGISTIC_PROTOCOL_IS_NOT_CONFIGURED_OR_IT_IS_INITIALIZED(255)
    }

    init {
        apply {
            cmd = CMD
            compose()
        }
    }
}
