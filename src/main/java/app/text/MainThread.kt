package app.text

import android.os.Handler
import android.os.Looper

object MainThread {
    /**
     * Every block runs on the main looper regardless of the calling thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun post(block: Runnable) {
        mainHandler.post(block)
    }

    fun postDelayed(delayMillis: Long, block: Runnable) {
        mainHandler.postDelayed(block, delayMillis)
    }
}
