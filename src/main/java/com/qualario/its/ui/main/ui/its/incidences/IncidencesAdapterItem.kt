/*
 * Wraps either a header marker or an incidence record as one row of the incidences list.
 */
package com.qualario.its.ui.main.ui.its.incidences

import com.qualario.its.model.IncidenceRecord

class IncidencesAdapterItem {
    val type: IncidencesAdapterItemType
    val record: IncidenceRecord?

    constructor(type: IncidencesAdapterItemType) {
        this.type = type
        /**
         * A null record is how the adapter tells a header row apart.
         */
        this.record = null
    }

    constructor(rec: IncidenceRecord) {
        this.type = IncidencesAdapterItemType.Record
        this.record = rec
    }


}
