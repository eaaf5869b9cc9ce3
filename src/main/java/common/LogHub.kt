package common

import app.net.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * Where the mini-app engine's log lines go: one [sink], the app's Logger unless replaced, and
 * the start times of the apps being opened, by app key.
 */
object LogHub {

    fun interface Sink {
        fun log(message: String)
    }

    @JvmStatic
    var sink: Sink = Sink { Logger.log(it) }

    @JvmStatic
    val debugLog: Sink get() = sink

    @JvmStatic
    val debugLogger: Sink get() = sink

    @JvmField
    val timers: MutableMap<String, Long> = ConcurrentHashMap()

    @JvmStatic
    fun write(message: String) = sink.log(message)

    @JvmStatic
    fun record(message: String) = sink.log(message)
}
