package app.ralderex

import coroutine.ResumableContinuation
import coroutine.TaskScope
import java.util.concurrent.Callable

/**
 * Callable + continuation 包装，执行结果或异常写回 continuation。
 */
class CallableResumeLambda(
    @JvmField val callable: Callable<*>,
    @JvmField val continuation: ResumableContinuation<Any?>
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        // Any throwable from the callable, errors included, goes to the continuation as a failure
        // instead of escaping the job.
        try {
            continuation.resumeWith(Result.Companion.success(callable.call()))
        } catch (t: Throwable) {
            continuation.resumeWith(Result.Companion.failure(t))
        }
    }
}
