/*
 * Runs one of two jobs chosen by taskType: type 0 writes a string value under a string key into
 * PreviewState's shared preferences, and any other type runs a wrapped Runnable and reports its
 * failure to a listener.
 */
package app.core

import fensatix.FensaTix
import lg.TaskQueue

class TaskRunnable : Runnable {

    @JvmField
    val taskType: Int
    @JvmField
    val firstArg: Any
    @JvmField
    val secondArg: Any

    constructor(firstArg: Any, secondArg: Any, taskType: Int) {
        this.taskType = taskType
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    override fun run() {
        if (taskType == 0) {
            // For type 0 both arguments must be Strings; otherwise the cast throws
            // ClassCastException before the try block.
            val key = firstArg as String
            val value = secondArg as String

            if (FensaTix.isTracked(PreviewState::class.java)) {
                return
            }
            try {
                if (!PreviewState.initialized.get()) {
                    PreviewState.initialize()
                }
                PreviewState.sharedPreferences.edit().putString(key, value).apply()
            } catch (th: Throwable) {
                FensaTix.reportCrash(th, PreviewState::class.java)
            }
            return
        }
        val task = firstArg as Runnable
        val listener = secondArg as TaskQueue.ErrorListener

        try {
            task.run()
        } catch (e: Exception) {
            (listener as TaskQueue.FailureHandler).onError(e)
            throw e
        }
    }
}
