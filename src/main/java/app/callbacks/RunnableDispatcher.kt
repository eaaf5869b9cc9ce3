/*
 * Runs one of four deferred actions chosen by the kind set at construction, casting the target to
 * the type that kind expects. Any kind other than 0 to 2 collapses a ToggleablePanel.
 */
package app.callbacks

import android.app.Activity
import app.dialog2.BaseBindingFragment
import app.dialog3.PayLahHelper
import panel.ToggleablePanel

class RunnableDispatcher(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as PreviewState.GatekeeperLoader).onLoaded()
            1 -> { PayLahHelper.launchDbsPaylah(target as Activity) }
            2 -> { val t = target as BaseBindingFragment<*, *>; t.attachViewWrapper(); t.viewWrapper?.showSuccess() }
            else -> { val t = target as ToggleablePanel; t.setExpanded(false) }
        }
    }
}
