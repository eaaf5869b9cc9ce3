package app.text

import android.os.Handler
import android.os.Looper

object MainThread {
    /**
     * Every block runs on the main looper regardless of the calling thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /** A main-thread handler that callers create on first use and then post through. */
    @JvmField
    var handler: Handler? = null

    @JvmStatic
    fun post(block: Runnable) {
        mainHandler.post(block)
    }

    @JvmStatic
    fun postDelayed(delayMillis: Long, block: Runnable) {
        mainHandler.postDelayed(block, delayMillis)
    }
}
