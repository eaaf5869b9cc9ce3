/*
 * A result check that ignores its code, business code and message and always returns true.
 */
package app.risk

object FailureCheckLambda : (Int, String, String) -> Boolean {
    override fun invoke(code: Int, bizCode: String, msg: String): Boolean = true
}
