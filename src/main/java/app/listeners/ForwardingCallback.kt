/*
 * Adapts one wrapped object to three listener interfaces by casting it to the type each callback
 * expects: an add-card button action, a screen dismissal and a crash-report task completion. Each
 * callback casts target on entry and throws ClassCastException if the object has another type, so
 * an instance is only usable through the interface that matches what it wraps.
 */
package app.listeners

import android.util.Log
import app.torrovan.cardselect.AddCardSubmitListener
import app.torrovan.cardselect.TorrovanAddCardDialog
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.dialog.TorrovanButton
import com.swmansion.rnscreens.ScreenContainer
import java.util.Objects
import reporting.CrashLogger
import screens.ScreenHost
import tasks.OnCompleteListener
import tasks.Task
import uimanager.DismissListener
import uimanager.ViewHierarchyManager

class ForwardingCallback(private val target: Any) :
    OnCompleteListener,
    TorrovanButton.ActionListener,
    DismissListener {

    override fun onAction() {
        // A new AddCardSubmitListener is created on every action, so no state is kept between
        // clicks.
        AddCardSubmitListener(target as TorrovanAddCardDialog).onAction()
    }

    override fun dismissScreen(viewHierarchyManager: ViewHierarchyManager) {
        val host = target as ScreenHost
        // The host's reactTag is looked up in the hierarchy; a null result or any view other than
        // a ScreenContainer leaves the call without effect.
        val view = viewHierarchyManager.resolveView(host.reactTag)
        if (view is ScreenContainer<*>) {
            view.j()
        }
    }

    override fun onComplete(task: Task<*>): Any? {
        // Only checks the cast and that it is non-null; the coordinator is not used after this.
        Objects.requireNonNull(target as ReportCoordinator)
        val enqueued: Boolean
        if (task.isSuccessful()) {
            val report = task.getResult() as QueuedReport
            val logger = CrashLogger.logger
            logger.debug("Crashlytics report successfully enqueued to DataTransport: ${report.getSessionId()}")
            val file = report.getReportFile()
            // A failed delete is only logged as a warning and still counts as enqueued, because
            // the result depends solely on task success.
            if (file.delete()) {
                logger.debug("Deleted report file: ${file.path}")
            } else {
                logger.warn("Crashlytics could not delete report file: ${file.path}", null)
            }
            enqueued = true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
            enqueued = false
        }
        // Returned boxed as Any? to fit the listener's signature.
        return enqueued
    }
}
