package app.net

import kotlin.jvm.JvmStatic

object Logger {
    @JvmField
    var logger: LogSink = LogSink.Defaults.noOpSink

    @JvmStatic
    fun debug(message: String) {
        logger.logDebug(message)
    }

    @JvmStatic
    fun error(message: String) {
        logger.logError(message)
    }

    interface LogSink {
        fun logThrowable(tr: Throwable)

        fun logError(error: String)

        fun logDebug(msg: String)

        object Defaults {
            @JvmField
            val noOpSink: LogSink = object : LogSink {
                override fun logThrowable(tr: Throwable) {
                }

                override fun logError(error: String) {
                }

                override fun logDebug(msg: String) {
                }
            }
        }
    }
}
