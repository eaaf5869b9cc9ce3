/*
 * Wraps an optional item click handler: if the handler is absent or returns false, the layout
 * switches to the clicked position, and the handler's result is passed back.
 */
package app.platform.tabs

import android.view.View
import com.talrivex.client.platform.tab.AppFrameLayout

class TabItemClickAction(
    private val onItemClick: ((View, Int) -> Boolean)?,
    private val layout: AppFrameLayout
) : (View, Int) -> Boolean {
    override fun invoke(view: View, position: Int): Boolean {
        val consume = onItemClick?.invoke(view, position) ?: false
        if (!consume) {
            layout.switchTab(
                alwaysSwitch = true,
                index = position,
                args = null
            )
        }
        return consume
    }

}
