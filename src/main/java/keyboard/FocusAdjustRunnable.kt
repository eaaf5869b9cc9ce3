package keyboard

/**
 * The keyboard adjuster's move once the keyboard is up (AdjustRunnable's kind 0): the translated
 * view is moved by the distance from the focused view's bottom to the anchor's bottom.
 */
class FocusAdjustRunnable(val adjuster: KeyboardAdjuster) : Runnable {
    override fun run() {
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
}
