package tasks

import com.talrivex.client.intl.common.femonitor.FEMonitor
import monitortiming.FEMonitorTiming

/** Work posted to the main thread once a page has drawn its content. */
object MainThreadTasks {

    /** the product detail page's time to its first content */
    val detailLoaded = Runnable {
        val code = FEMonitor.EVENT_CODE.MONITOR_TTI_CONTENT_RENDERED
        FEMonitorTiming.record(FEMonitorTiming.timestamp(code.code), code)
    }
}
