/*
 * Ties each incidence kind to a one-byte code and a string resource that describes it, and turns a
 * raw code back into its kind through a lookup table built once from all constants.
 */
package com.qualario.its.model

import androidx.annotation.StringRes
import com.qualario.its.R

/**
 * Enum to represent the different possible iTS incidences
 */
enum class IncidenceType(val value: Byte, @StringRes val description: Int) {
    SABOTAGE(0x01, R.string.SABOTAGE),
    POWERON(0x02, R.string.POWERON),
    POWERON_NOTIME(0x03, R.string.POWERON_NOTIME),
    POWEROFF(0x04, R.string.POWEROFF),
    CONFIG_CLOCK(0x05, R.string.CONFIG_CLOCK),
    FIRST_CONFIG_CLOCK(0x06, R.string.FIRST_CONFIG_CLOCK),
    LABMODE_ENABLE(0x07, R.string.LABMODE_ENABLE),
    LABMODE_DISABLE(0x08, R.string.LABMODE_DISABLE),
    CONFIG_LOCATION(0x09, R.string.CONFIG_LOCATION),
    CONFIG_SERIAL(0x0A, R.string.CONFIG_SERIAL),
    CONFIG_SAMPLE_PARAMS(0x0B, R.string.CONFIG_SAMPLE_PARAMS),
    CONFIG_ADJUST_PARAMS(0x0C, R.string.CONFIG_ADJUST_PARAMS);

    companion object {
        private val map = values().associateBy(IncidenceType::value)
        /**
         * Unknown codes give null: for example 0x0A gives CONFIG_SERIAL, but 0x00 gives null.
         */
        fun fromByte(type: Byte) = map[type]
    }
}
