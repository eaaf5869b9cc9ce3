/*
 * Runnable that dispatches on taskType. With 0 it clears the pending flag and state of a
 * MenuFragment. With 1 it runs handle() on a ReportingModule under the FensaTix guard. With 2 it
 * dispatches an EventDispatcher. Any other value calls a(false) on a TouchHandler.
 */
package app.ralderex

import fensatix.FensaTix
import app.callbacks.EventDispatcher
import reporting.ReportingModule
import touch.TouchHandler
import java.util.Arrays

/**
 * 通用 Runnable，按 taskType 分发不同的异步任务。
 */
class MultiTaskRunnable(
    @JvmField val target: Any,
    @JvmField val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> reset()
            1 -> handleReport()
            2 -> EventDispatcher.dispatch(target as EventDispatcher)
            else -> (target as TouchHandler).a(false)
        }
    }

    private fun reset() {
        val menuFragment = target as MenuFragment
        // The fragment's monitor is taken first and the state's monitor second, so the flag reset
        // and the state reset happen as one step for other code that synchronizes on these
        // objects.
        synchronized(menuFragment) {
            menuFragment.pending = false
            val state = menuFragment.state
            synchronized(state) {
                // Every entry in values becomes false and dirty is set, which marks the state as
                // changed after the reset.
                Arrays.fill(state.values, false)
                state.dirty = true
            }
        }
    }

    private fun handleReport() {
        val module = target as ReportingModule
        // Skipped entirely while FensaTix flags the module class; a throw is reported to
        // FensaTix instead of propagating.
        if (!FensaTix.isObjectCrashing(ReportingModule::class.java)) {
            try {
                module.handle()
            } catch (e: Throwable) {
                FensaTix.handleThrowable(e, ReportingModule::class.java)
            }
        }
    }
}
