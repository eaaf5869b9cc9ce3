package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The app-wide scope: lives as long as the process, runs off the main thread, and one failing
 * child does not cancel the others.
 */
object AppCoroutineScope : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    @JvmStatic
    val appScope: CoroutineScope get() = this

    @JvmStatic
    val scope: CoroutineScope get() = this

    fun launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        launch(context, CoroutineStart.DEFAULT, block)
}
