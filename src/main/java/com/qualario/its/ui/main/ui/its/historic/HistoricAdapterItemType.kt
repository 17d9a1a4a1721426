/*
 * These codes serve as view types for header and record rows.
 */
package com.qualario.its.ui.main.ui.its.historic

enum class HistoricAdapterItemType(var int: Int) {
    Header(0),
    Record(1)
}
