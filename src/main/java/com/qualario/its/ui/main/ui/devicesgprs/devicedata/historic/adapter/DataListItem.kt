/*
 * Row model for one reading time, pairing its date with the per-key temperature map that the
 * adapter binds.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.adapter

import com.qualario.its.model.ReadTemperature
import java.util.Date

class DataListItem(
    id: Int,
    val date: Date,
    val temperatureData: Map<String, ReadTemperature>,
) :
    ListItem(id) {
    override val type: Type
        get() = Type.DATA
}
