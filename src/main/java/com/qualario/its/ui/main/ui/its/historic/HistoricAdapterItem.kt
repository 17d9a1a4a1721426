/*
 * Wraps one row: the type constructor leaves record null, and the record constructor always sets
 * type to Record.
 */
package com.qualario.its.ui.main.ui.its.historic

import com.qualario.its.model.TemperatureRecord

class HistoricAdapterItem {

    val type: HistoricAdapterItemType
    val record: TemperatureRecord?

    constructor(type: HistoricAdapterItemType) {
        this.type = type
        record = null
    }

    constructor(record: TemperatureRecord) {
        this.type = HistoricAdapterItemType.Record
        this.record = record
    }
}
