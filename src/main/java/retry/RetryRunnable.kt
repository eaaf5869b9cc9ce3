package retry

import org.dravitix.EngineView

/** The retry of a page that failed to load: loads the same page again, up to [times] times. */
class RetryRunnable(private val engineView: EngineView, private val times: Int) : Runnable {
    private var tried = 0

    override fun run() {
        if (tried >= times) return
        tried++
        engineView.loadPage(engineView.pageBoxId, engineView.appKey, engineView.entryView, engineView.params)
    }
}
