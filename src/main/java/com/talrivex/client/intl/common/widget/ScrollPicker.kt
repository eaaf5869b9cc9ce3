package com.talrivex.client.intl.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A scrolling wheel of text items (the calendar's month picker): [setItems] fills it and scrolls to
 * the selected item, [getCurrentSelected] is the index the wheel stands on.
 */
class ScrollPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs) {

    init {
        wrapSelectorWheel = false
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    fun setItems(items: List<String>, selectedIndex: Int) {
        // The old labels go first: a shorter new range must not be checked against them.
        displayedValues = null
        minValue = 0
        maxValue = maxOf(items.size - 1, 0)
        displayedValues = if (items.isEmpty()) null else items.toTypedArray()
        value = selectedIndex.coerceIn(0, maxValue)
    }

    fun getCurrentSelected(): Int = value
}
