/*
 * Wraps a Callable as a suspend block that ignores its scope and returns the result of call()
 * directly.
 */
package app.ralderex

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.Callable

/**
 * Callable 直接调用。
 */
class CallableInvokeLambda(
    @JvmField val callable: Callable<*>
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = callable.call()
}
