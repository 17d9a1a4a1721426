/*
 * Makes a list of FrameLayouts act as a single-choice group: tapping or long-pressing an item
 * while enabled marks only that item as activated, stores its position in index and reports the
 * group and position to onSelect.
 */
package com.qualario.its.ui.report

import android.widget.FrameLayout

/**
 * Módulo reutilizable dentro de la interfaz de usuario.
 */
class CustomRadioGroup(private val items: List<FrameLayout>, private val onSelect: (CustomRadioGroup, Int) -> Unit) {

    private var isClickSelect = true
    var index = 0
        private set

    var enabled = true

    init {

        // configure listeners
        var idx = 0
        for (item in items) {
            // Copied per item so each listener reports its own position, not the value the shared
            // loop counter ends with.
            val currIdx = idx

            item.setOnClickListener {
                if (enabled) {
                    this.activate(item)
                    index = currIdx
                    if (isClickSelect) onSelect.invoke(this, currIdx)
                }
            }
            item.setOnLongClickListener {
                if (enabled) {
                    this.index = currIdx
                    activate(item)
                    onSelect.invoke(this, currIdx)
                }
                // Returning true consumes the long press, so it is not also handled as a click.
                true
            }
            ++idx
        }
    }

    fun withClickSelect(): CustomRadioGroup {
        isClickSelect = true
        return this
    }

    /**
     * Highlights the first item without changing index or calling onSelect; on an empty list
     * nothing happens.
     */
    fun withActivateFirst(): CustomRadioGroup {
        val item = items.firstOrNull()
        item?.let { activate(item) }
        return this
    }

    private fun activate(itemToActivate: FrameLayout) {
        // Exactly one item ends up activated when the argument is in the list; otherwise all are
        // deactivated.
        for (item in items) item.isActivated = item == itemToActivate
    }
}
