package display.tactic

import android.content.Context

/**
 * What a tactic item's click needs: the log-in state, the log-in page and opening a route.
 */
interface JumpHandler {
    fun isLoggedIn(): Boolean

    fun toLogin()

    fun openPage(path: String, title: String, context: Context?)
}
