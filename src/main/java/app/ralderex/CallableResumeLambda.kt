/*
 * Runs a Callable inside a coroutine and hands its outcome to a separately held continuation, so
 * whoever waits on it resumes with the value or the error.
 */
package app.ralderex

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.Callable

/**
 * Callable + continuation 包装，执行结果或异常写回 continuation。
 */
class CallableResumeLambda(
    @JvmField val callable: Callable<*>,
    @JvmField val continuation: CancellableContinuation<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            continuation.resumeWith(Result.Companion.success(callable.call()))
        } catch (t: Throwable) {
            continuation.resumeWith(Result.Companion.failure(t))
        }
    }
}
