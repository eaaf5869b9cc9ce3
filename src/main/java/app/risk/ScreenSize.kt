package app.risk

import appcontext.AppContextHolder

/**
 * The screen's size in pixels.
 */
object ScreenSize {

    /** [width, height] of the screen. */
    @JvmStatic
    fun size(): IntArray {
        val metrics = AppContextHolder.requireApplication().resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}
