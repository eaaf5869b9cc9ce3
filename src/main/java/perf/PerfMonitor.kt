package perf

import com.talrivex.client.intl.common.femonitor.FEMonitor
import push.timing.EventTimerRegistry

/**
 * The menu page's load timings: its timer (type 3 of EventTimerRegistry, restarted when the page
 * is created) gives each lifecycle step's time since the page's start, and each timing is reported
 * once per page instance through FEMonitor.
 */
object PerfMonitor {
    const val TIMER_TYPE = 3

    var started = false
    var isResumeRecorded = false
    var isLoadRecorded = false

    /** set while the user picks a store or answers the location prompt: the load is not timed */
    var pending = false

    /** set when the store lookup failed: the menu that follows is not timed either */
    var failureFlag = false

    /** milliseconds from the page's start to now, kept under [code] */
    fun startTime(code: String): Long =
        EventTimerRegistry.getInstance().getTimer(TIMER_TYPE).recordElapsed(code)

    fun record(duration: Long, event: FEMonitor.EVENT_CODE) {
        FEMonitor.reportEvent(event, mapOf<String, Any>("duration" to duration))
    }

    /** the menu's products are shown: the page's content time, once, unless the load was interrupted */
    fun setMonitor() {
        if (isLoadRecorded || pending || failureFlag) {
            return
        }
        isLoadRecorded = true
        val event = FEMonitor.EVENT_CODE.MONITOR_TTI_CONTENT_RENDERED
        record(startTime(event.code), event)
    }
}
