/*
 * Eight functions that a digital input can take, starting with NOTHING.
 */
package com.qualario.itslib.mdt3

enum class FUNCIONALITY_DIGITAL {
    NOTHING, CONTACT, DOOR, COLD_ENGINE, CONTACT_AND_COLD_MOTOR, ALARM_BUTTON, GENERIC_ENTRY, DOOR_LOCK
}
