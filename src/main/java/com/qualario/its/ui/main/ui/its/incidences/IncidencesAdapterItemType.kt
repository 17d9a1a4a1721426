/*
 * Row kinds for the incidences list.
 */
package com.qualario.its.ui.main.ui.its.incidences

/**
 * These numbers are the RecyclerView view types.
 */
enum class IncidencesAdapterItemType(var int: Int) {
    Header(0),
    Record(1)
}
