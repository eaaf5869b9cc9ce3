/*
 * A result check that ignores all three arguments and always returns true, exactly like
 * FailureCheckLambda.
 */
package app.risk

object SuccessCheckLambda : (Int, String, String) -> Boolean {
    override fun invoke(code: Int, bizCode: String, msg: String): Boolean = true
}
