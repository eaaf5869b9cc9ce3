package app.preload

import com.talrivex.client.intl.common.femonitor.FEMonitor
import push.timing.EventTimerRegistry

/**
 * The home page's load timings: its timer (type 2 of EventTimerRegistry, restarted when the page is
 * created) and the flags that let each lifecycle step and the first data be reported once.
 */
object ImagePreloadFlag {
    const val TIMER_TYPE = 2

    var created = false
    var started = false
    var resumed = false

    /** the image preloading after the first home data has been posted */
    var posted = false

    /** milliseconds from the page's start to now, kept under [code] */
    fun timing(code: String): Long =
        EventTimerRegistry.getInstance().getTimer(TIMER_TYPE).recordElapsed(code)

    fun report(duration: Long, event: FEMonitor.EVENT_CODE) {
        FEMonitor.reportEvent(event, mapOf<String, Any>("duration" to duration))
    }
}
