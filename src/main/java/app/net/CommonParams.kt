package app.net

/**
 * Params sent with every request: [params] go into the encrypted "q", [extraParams] beside it in clear.
 */
interface CommonParams {
    val params: Map<String, Any>
    val extraParams: Map<String, Any>
}
