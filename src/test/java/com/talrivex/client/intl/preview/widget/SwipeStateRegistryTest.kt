package com.talrivex.client.intl.preview.widget

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The product rows of the order preview: with one-open-only on, opening a row closes the others. */
@RunWith(RobolectricTestRunner::class)
class SwipeStateRegistryTest {

    private fun row(): SwipeRevealLayout {
        val context = RuntimeEnvironment.getApplication()
        return SwipeRevealLayout(context).apply {
            addView(View(context))
            addView(View(context))
        }
    }

    @Test
    fun openingASecondRowClosesTheFirstOnlyWhenExclusive() {
        val registry = SwipeStateRegistry().apply { exclusive = true }
        val first = row()
        val second = row()
        registry.bind(first, "0")
        registry.bind(second, "1")
        first.open(false)
        second.open(false)
        assertEquals(SwipeRevealLayout.STATE_CLOSE, first.state)
        assertEquals(SwipeRevealLayout.STATE_OPEN, second.state)
        assertEquals(mapOf("0" to 0, "1" to 2), registry.states.toMap())

        // a recycled layout bound to an open key opens again
        registry.bind(first, "1")
        assertEquals(SwipeRevealLayout.STATE_OPEN, first.state)

        val shared = SwipeStateRegistry()
        val a = row()
        val b = row()
        shared.bind(a, "0")
        shared.bind(b, "1")
        a.open(false)
        b.open(false)
        assertEquals(SwipeRevealLayout.STATE_OPEN, a.state)
    }
}
