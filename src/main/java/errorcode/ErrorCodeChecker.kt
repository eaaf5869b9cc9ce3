package errorcode

/**
 * The preview's business error codes that the preview page answers with a dialog of its own
 * (app/observers2/ActionObserver); any other code shows as the generic "100" alert.
 */
class ErrorCodeChecker private constructor() {
    private val knownCodes = setOf("100", "101", "102", "103", "104", "105", "800", "900", "RISK_REVIEW")

    fun isKnownError(code: String): Boolean = code in knownCodes

    companion object {
        val instance: ErrorCodeChecker by lazy { ErrorCodeChecker() }
    }
}
