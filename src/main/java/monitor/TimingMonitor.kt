package monitor

import com.talrivex.client.intl.common.femonitor.FEMonitor
import push.timing.EventTimerRegistry

/**
 * The order preview page's load timings: its timer (type 5 of EventTimerRegistry, restarted when
 * the page is created) gives each lifecycle step's time since the page's start; the page reports
 * each step once per page instance (started, resumed, reported) through FEMonitor.
 */
object TimingMonitor {
    const val TIMER_TYPE = 5

    var started = false
    var resumed = false
    var reported = false

    /** milliseconds from the page's start to now, kept under [code] */
    fun timestamp(code: String): Long =
        EventTimerRegistry.getInstance().getTimer(TIMER_TYPE).recordElapsed(code)

    fun record(duration: Long, event: FEMonitor.EVENT_CODE) {
        FEMonitor.reportEvent(event, mapOf<String, Any>("duration" to duration))
    }
}
