/*
 * Sends debug messages and errors to a replaceable LogSink. Until a sink is assigned to logger,
 * every call goes to a sink that discards everything.
 */
package app.risk.captcha

object Logger {

    interface LogSink {
        fun logError(e: Throwable)
        /**
         * No helper in Logger calls this, so callers reach it through Logger.logger directly.
         */
        fun onNotInitialized()
        fun debug(msg: String)

        /**
         * The silent logger is used by default until [logger] is set.
         */
        object Defaults {
            val silentLogger: LogSink = object : LogSink {
                override fun logError(e: Throwable) {}
                override fun onNotInitialized() {}
                override fun debug(msg: String) {}
            }
        }
    }

    @JvmField
    var logger: LogSink = LogSink.Defaults.silentLogger

    @JvmStatic
    fun log(msg: String) {
        logger.debug(msg)
    }

    @JvmStatic
    fun logError(e: Throwable) {
        logger.logError(e)
    }

}
