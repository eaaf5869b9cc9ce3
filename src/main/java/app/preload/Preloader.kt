package app.preload

import com.talrivex.client.intl.common.femonitor.FEMonitor

/**
 * Posted to the main thread once the home page's first data has arrived: when it runs, that data
 * has been laid out, so it reports the time to the first rendered content.
 */
object Preloader : Runnable {
    override fun run() {
        ImagePreloadFlag.report(
            ImagePreloadFlag.timing(FEMonitor.EVENT_CODE.MONITOR_TTI_CONTENT_RENDERED.code),
            FEMonitor.EVENT_CODE.MONITOR_TTI_CONTENT_RENDERED
        )
    }
}
