package app.pay

/**
 * The state of the web payment that is open: the parameters the page asks for through the router
 * bridge, the result the page reports (type 1), and the callback that closes the page once that
 * result arrives. One web payment runs at a time; [clear] resets it.
 */
object PayState {

    var params: Map<String, Any> = emptyMap()

    var result: Map<String, Any>? = null

    var dismissCallback: (() -> Unit)? = null

    fun clear() {
        params = emptyMap()
        result = null
        dismissCallback = null
    }
}
