/*
 * Builds a Handler whose messages are asynchronous where the platform allows, and exposes one
 * bound to the main looper as a coroutine dispatcher. From API 28 it calls createAsync
 * reflectively. Earlier versions try the hidden three-argument constructor, and fall back to an
 * ordinary synchronous handler.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {

    /**
     * Null when building the handler or dispatcher throws, so users must allow for a missing
     * dispatcher.
     */
    val instance = runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher(null) }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper): Handler {
        val handlerClass = Handler::class.java
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // createAsync is static, so it is invoked with a null receiver.
            return handlerClass
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        val async = try {
            // The final true argument marks every message posted through this handler as
            // asynchronous.
            handlerClass.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // No constructor with an async flag; fall back to a synchronous handler.
            return Handler(looper)
        }

        return async as Handler
    }
}
