package monitor

import com.talrivex.client.intl.common.femonitor.FEMonitor
import push.timing.EventTimerRegistry

/**
 * Launch-time flags and reports: times are taken on the launch timer (type 1 of
 * EventTimerRegistry, reset when MainApplication starts) and sent through FEMonitor.
 */
object ImageLoadFlag {

    @JvmField
    var launchStarted = false

    @JvmField
    var launchEnded = false

    @JvmField
    var posted = false

    /** Milliseconds from the start of the launch timer to now, recorded under [code]. */
    fun timeFor(code: String): Long = EventTimerRegistry.getInstance().getTimer(1).recordElapsed(code)

    /** Reports one launch stage with its time; [end] marks the last stage of the launch. */
    fun report(time: Long, code: FEMonitor.EVENT_CODE, end: Boolean) {
        if (end) launchEnded = true else launchStarted = true
        FEMonitor.reportEvent(code, mapOf<String, Any>("time" to time))
    }
}
