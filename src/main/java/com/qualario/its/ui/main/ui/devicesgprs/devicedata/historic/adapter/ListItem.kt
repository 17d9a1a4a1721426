/*
 * Base row model; the ordinal of its type is used as the adapter's view type.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.adapter

abstract class ListItem(val id: Int) {
    abstract val type: Type

    enum class Type {
        DATA,
        SECTION,
        HEADER
    }
}
