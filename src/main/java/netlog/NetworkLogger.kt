package netlog

/**
 * Where the networking layer sends its log lines: the sink that start-up sets (LogStartup).
 */
object NetworkLogger {

    interface LogSink {
        fun logThrowable(tr: Throwable)
        fun logError(error: String)
        fun logDebug(msg: String)
    }

    @JvmField
    var logImpl: LogSink? = null
}
