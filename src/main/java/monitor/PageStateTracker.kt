package monitor

/**
 * The state the page on screen reports for the performance monitor (the menu tab reports 3).
 */
class PageStateTracker private constructor() {
    var currentState: Int = 0
        private set

    fun setState(state: Int) {
        currentState = state
    }

    companion object {
        private val instance = PageStateTracker()

        @JvmStatic
        fun getInstance(): PageStateTracker = instance
    }
}
