/*
 * Loads display tactics for a page position and handles clicks on them by routing through a
 * JumpHandler, which defaults to NavigationService.
 */
package display.tactic

import android.content.Context
import android.text.TextUtils

import app.route.NavigationService
import display.dialog.PageDialogApi

import com.talrivex.client.intl.cms.PageTacticObj
import com.talrivex.client.intl.cms.PageType
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.platform.ApiResponse

class TacticDisplayRepository : PageDialogApi {
    var handler: JumpHandler? = NavigationService
    private val api by lazy(PositionTacticApiHolder)

    override suspend fun fetchPageTactics(
        type: PageType,
        map: Map<String, Any>?
    ): ApiResponse<PageTacticObj> {
        // Caller entries are copied first, so a positionId among them is overwritten by the page
        // type's code.
        val params = mutableMapOf<String, Any?>().apply {
            map?.let { putAll(it) }
            put("positionId", type.pageCode)
        }
        return api.fetchTactics(params)
    }

    override fun handleClick(data: TacticDisplayObj, context: Context?) {
        // A tactic with a null or empty link does nothing on click.
        if (TextUtils.isEmpty(data.jumpLink)) return
        // Condition "1" requires a logged-in user before jumping
        val conditions = data.jumpCondition?.split(",") ?: emptyList()
        // With no handler this check is false, so there is no login prompt, and the openPage call
        // below does nothing either.
        if (conditions.contains("1") && handler?.isLoggedIn() == false) {
            handler?.toLogin()
            return
        }
        data.jumpLink?.let { handler?.openPage(it, data.linkTitle ?: "", context) }
    }
}
