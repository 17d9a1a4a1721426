/*
 * Four component kinds, with no values or behavior attached.
 */
package com.qualario.itslib.mdt3

enum class ComponentType {
    APP, LIBRARY, HUB, BOOTLOADER
}
