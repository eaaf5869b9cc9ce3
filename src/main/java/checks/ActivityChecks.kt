package checks

/** The engine's argument check: a missing activity stops the call with [message]. */
object ActivityChecks {
    @JvmStatic
    fun check(value: Any?, message: String) {
        if (value == null) throw IllegalArgumentException(message)
    }
}
