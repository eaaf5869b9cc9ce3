/*
 * A two-argument function that returns the measurable's t for the given height.
 */
package ui.layout

import l1.g_2

object IntrinsicSizeFunction : Function2<g_2, Int, Int> {

    override fun invoke(intrinsicMeasurable: g_2, height: Int): Int {
        return intrinsicMeasurable.t(height)
    }
}
