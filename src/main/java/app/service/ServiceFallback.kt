/*
 * Runs only the first Task that ServiceLoader finds. If no Task is registered, it logs a warning
 * instead.
 */
package app.service

import java.util.ServiceLoader
import app.net.Logger

object ServiceFallback {
    @JvmStatic
    fun invokeFallback(throwable: Throwable) {
        val operation = ServiceLoader.load(Task::class.java).iterator()
        if (operation.hasNext()) {
            operation.next().execute()
        } else {
            Logger.tag("loadService")
            Logger.warn("${Task::class.java.simpleName} has no implementation!")
        }
    }
}
