/*
 * Cancellation callback that, on any invocation and whatever the cause, cancels both the platform
 * CancellationSignal and the given Job together.
 */
package app.ralderex

import android.os.CancellationSignal
import kotlinx.coroutines.Job

/**
 * CancellationSignal 取消处理。
 */
class CancellationHandler(
    @JvmField val signal: CancellationSignal,
    @JvmField val job: Job
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        signal.cancel()
        job.cancel()
    }
}
