package display.dialog

import android.content.Context
import com.talrivex.client.intl.cms.PageTacticObj
import com.talrivex.client.intl.cms.PageType
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.platform.ApiResponse

/**
 * The page tactics (operation positions) of one page and the click on one of their items.
 */
interface PageDialogApi {
    suspend fun fetchPageTactics(type: PageType, map: Map<String, Any>?): ApiResponse<PageTacticObj>

    fun handleClick(data: TacticDisplayObj, context: Context?)
}
