package monitortiming

import com.talrivex.client.intl.common.femonitor.FEMonitor
import push.timing.EventTimerRegistry

/**
 * The product detail page's load timings: its timer (type 4 of EventTimerRegistry, restarted when
 * the page is created) and the flags that let onStart and onResume be reported once.
 */
object FEMonitorTiming {
    const val TIMER_TYPE = 4

    var started = false
    var resumed = false

    fun resetState() {
        started = false
        resumed = false
    }

    /** milliseconds from the page's start to now, kept under [code] */
    fun timestamp(code: String): Long =
        EventTimerRegistry.getInstance().getTimer(TIMER_TYPE).recordElapsed(code)

    fun record(timestamp: Long, event: FEMonitor.EVENT_CODE) {
        FEMonitor.reportEvent(event, mapOf<String, Any>("duration" to timestamp))
    }
}
