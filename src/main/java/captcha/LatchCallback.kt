package captcha

/**
 * Something waiting on a result that is told when the wait is over.
 */
interface LatchCallback {
    fun finish()
}
