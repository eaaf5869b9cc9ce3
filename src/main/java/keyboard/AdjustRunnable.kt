package keyboard

import com.quamera.nofsdk.request.CFABase

/**
 * Runnable that dispatches on type; owner must match the type or the cast throws.
 */
class AdjustRunnable(
    val owner: Any,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val adjuster = owner as KeyboardAdjuster
                val focusLocation = IntArray(2)
                adjuster.focusView!!.getLocationOnScreen(focusLocation)
                val focusY = focusLocation[1]
                val panelLocation = IntArray(2)
                adjuster.panelAnchor!!.getLocationOnScreen(panelLocation)
                val panelY = panelLocation[1]
                // Distance from the focused view's bottom to the anchor's bottom, e.g. anchor y
                // 1500, height 100, focus y 1200, height 50 gives 350.
                val translation = adjuster.panelAnchor!!.height + panelY - focusY - adjuster.focusView!!.height
                KeyboardAdjuster.translate(adjuster, translation)
            }

            else -> CFABase.a(owner as CFABase)
        }
    }
}
