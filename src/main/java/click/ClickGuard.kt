package click

/**
 * Drops repeated taps: a tap less than 800 ms after the last accepted one is too fast.
 */
object ClickGuard {

    private const val MIN_INTERVAL_MS = 800L

    /** When the last accepted tap happened, in ms since the epoch; 0 before the first. */
    @JvmStatic
    var lastClickTime: Long = 0L

    /**
     * True when this tap comes too soon after the last accepted one; otherwise the tap is
     * accepted and its time kept.
     */
    @JvmStatic
    fun isGuarded(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime in 1L until MIN_INTERVAL_MS) return true
        lastClickTime = now
        return false
    }
}
