/*
 * Suspends for delayMillis, then calls the stored action once for each run.
 */
package app.observer

import kotlinx.coroutines.delay

internal class DelayedAction(private val delayMillis: Long, private val action: () -> Unit) {
    suspend fun run() {
        delay(delayMillis)
        action()
    }
}
