package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app runs its coroutines on.
 */
object AppDispatchers {
    /** Blocking work: network, disk, SDK calls. */
    @JvmStatic
    val io: CoroutineDispatcher get() = Dispatchers.IO

    /** CPU work off the main thread. */
    @JvmStatic
    val background: CoroutineDispatcher get() = Dispatchers.Default

    /** The UI thread. */
    @JvmStatic
    val main: CoroutineDispatcher get() = Dispatchers.Main
}
