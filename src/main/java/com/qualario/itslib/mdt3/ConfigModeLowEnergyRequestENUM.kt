/*
 * Four low-energy configuration request modes, from consulting to full mode.
 */
package com.qualario.itslib.mdt3

enum class ConfigModeLowEnergyRequestENUM {
    CONSULT, CONFIG, SHUTDOWN_DEVICE, FULL_MODE
}
