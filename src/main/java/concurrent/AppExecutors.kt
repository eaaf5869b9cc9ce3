/*
 * Holds app-wide executors: a cached thread pool for background work and an executor that hands
 * Runnables to the Android main looper. One shared instance is reached through the companion's
 * lazy sharedInstance. The companion's pool size is clamped to a range based on the processor
 * count.
 */
package concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AppExecutors {

    // 核心线程数不小于2，最大是5
    init {
        ThreadPoolExecutor(
            corePoolSize, maxPoolSize, // fixed size
            5L, TimeUnit.SECONDS, LinkedBlockingDeque(), // unbounded deque for storing tasks
            Executors.defaultThreadFactory(),
            CachedPoolRejectionHandler
        ).also {
            // let idle core threads time out
            it.allowCoreThreadTimeOut(true)
        }
    }

    /**
     * Threads are created on demand and reused while idle, so a submitted task never waits behind
     * busy threads.
     */
    var cachedExecutor: ExecutorService =
        Executors.newCachedThreadPool(Executors.defaultThreadFactory())

    var mainExecutor: MainThreadExecutor = MainThreadExecutor()

    private object CachedPoolRejectionHandler : RejectedExecutionHandler {
        override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
            Executors.newCachedThreadPool(Executors.defaultThreadFactory())
        }
    }

    class MainThreadExecutor : Executor {

        /**
         * Bound to the main looper when constructed, so this executor can be built on any thread.
         * It still runs every command on the main thread, after whatever is already queued there.
         */
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
    
    companion object {
        /**
         * This is a Lazy, not an instance: callers read sharedInstance.value, and the first read
         * builds the AppExecutors.
         */
        val sharedInstance = lazy { AppExecutors() }

        /**
         * Takes the processor count minus one and clamps it. For example, 8 cores give min(7, 5) =
         * 5, 4 cores give 3, and 2 cores give min(1, 5) = 1, raised to 2.
         */
        private val corePoolSize = Math.max(2, Math.min(
            Runtime.getRuntime().availableProcessors() - 1, 5
        ))
        private val maxPoolSize = corePoolSize
        
    }
    
}
