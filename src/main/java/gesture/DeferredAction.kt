/*
 * Runnable holding a target and an action code fixed at construction; run casts the target to the
 * type that code needs, so a target of the wrong type throws ClassCastException. The registry's
 * detach posts it with ON_RESET_ACTION to the UI thread.
 */
package gesture

import android.text.TextUtils
import com.swmansion.gesturehandler.GestureHandler
import app.net.Logger
import org.dravitix.EngineView

class DeferredAction(val mTarget: Any, val mAction: Int) : Runnable {

    companion object {
        /**
         * Calls e() on a GestureHandler target; any other action retries the EngineView page load.
         */
        const val ON_RESET_ACTION = 0
    }

    override fun run() {
        when (mAction) {
            ON_RESET_ACTION -> (mTarget as GestureHandler<*>).e()
            else -> {
                val boxView = mTarget as EngineView
                val appKey = boxView.appKey
                val pageBoxId = boxView.pageBoxId
                // TextUtils.isEmpty is true for null or zero length, so a missing app key or page
                // box id logs a warning and skips the reload.
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(pageBoxId)) {
                    Logger.warn("[lkb]onRetryAction failure since mAppKey or mPageBoxId is empty")
                    return
                }
                boxView.loadPage(
                    boxView.pageBoxId,
                    boxView.appKey,
                    boxView.entryView,
                    boxView.params
                )
            }
        }
    }
}
