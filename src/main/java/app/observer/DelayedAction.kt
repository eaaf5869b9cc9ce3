package app.observer

import vr.p0_2

internal class DelayedAction(private val delayMillis: Long, private val action: () -> Unit) {
    suspend fun run() {
        // Runs the action only after the delay returns, so cancelling during the wait skips it.
        p0_2.a(delayMillis)
        action()
    }
}
