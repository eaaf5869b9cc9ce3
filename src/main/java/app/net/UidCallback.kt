package app.net

/**
 * Told the user id of each successful answer (NetTraceInterceptor), so it can be kept for signing.
 */
interface UidCallback {
    fun setUid(uid: String)
}
