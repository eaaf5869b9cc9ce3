package coroutines

import coroutine.AppCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts coroutines and switches their context (kotlinx.coroutines' launch and withContext).
 */
object CoroutineLauncher {

    /**
     * Launches [block] in [scope]. A null [context] or [start] means the default, as the bits of
     * [mask] say (1: context, 2: start).
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int = 0,
    ): Job {
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        val how = if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        return scope.launch(ctx, how, block)
    }

    /** Launches [block] in the app-wide scope on [context]. */
    @JvmStatic
    fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        launch(AppCoroutineScope, context, null, block)

    /** Runs [block] on [context] and returns its result. */
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    suspend fun <T> runOn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    suspend fun <T> switchContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    suspend fun <T> withDispatcher(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)
}
