/*
 * Separator row model that holds the already formatted label shown by the section view.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.adapter

class SectionListItem(
    id: Int,
    val text: String
) : ListItem(id) {

    override val type: Type
        get() = Type.SECTION
}
