package app.ralderex

import coroutine.TaskScope
import java.util.concurrent.Callable

/**
 * Callable 直接调用。
 */
class CallableInvokeLambda(
    @JvmField val callable: Callable<*>
) : suspend (TaskScope) -> Any? {

    /**
     * The scope is ignored; the callable runs on whichever dispatcher invokes this lambda.
     */
    override suspend fun invoke(scope: TaskScope): Any? = callable.call()
}
