package app.route

import account.AccountManager
import android.content.Context
import display.tactic.JumpHandler
import display.tactic.TacticDisplayRepository
import com.alibaba.android.arouter.launcher.ARouter
import display.dialog.PageDialogApi
import router.RouterHolder

/**
 * Navigation façade.
 *
 *   • Exposes [isLoggedIn] / [toLogin] / [openPage] via the [JumpHandler]
 *     interface. Uses [AccountManager] and [RouterHolder] for the real work.
 *   • Provides [getService] returning the [PageDialogApi] instance delegating
 *     to [TacticDisplayRepository].
 */
object NavigationService : JumpHandler {

    // region JumpHandler

    override fun isLoggedIn(): Boolean = AccountManager.getInstance().isLoggedIn()

    /**
     * Opens the login screen by route path; no context is passed, so the router has to supply its
     * own.
     */
    override fun toLogin() {
        ARouter.getInstance().build("/login/index").navigation()
    }

    /**
     * The title is ignored; the route path and the optional context go to RouterHolder.open with
     * the fixed mode value 2.
     */
    override fun openPage(path: String, title: String, context: Context?) {
        RouterHolder.open(path, context, 2)
    }

    // endregion

    // region PageDialogApi façade

    private val serviceLazy = lazy { TacticDisplayRepository() }

    /** Return the [PageDialogApi] implementation shared by all callers. */
    fun getService(): PageDialogApi = serviceLazy.value

    // endregion
}
