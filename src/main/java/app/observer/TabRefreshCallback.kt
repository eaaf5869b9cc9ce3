/*
 * Rebuilds the main screen's bottom tabs from loaded icons. The drawable array holds two entries
 * per tactic, unhovered then selected. Each complete pair, together with the tactic's title and
 * colors, becomes one tab. A missing icon or any exception clears the caller-owned allValid flag,
 * and tabs are refreshed only while that flag is true, so one bad tactic leaves every tab
 * unchanged.
 */
package app.observer

import android.graphics.drawable.Drawable
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.intl.databinding.ActivityMainBinding
import app.platform.tabs.DrawableTabItem
import app.platform.tabs.TabIconDrawables
import app.platform.tabs.TabItem
import app.platform.tabs.TabText
import app.platform.tabs.TabTextColors
import app.net.Logger
import kotlin.jvm.internal.Ref

class TabRefreshCallback(private val activity: MainActivity, private val tactics: List<TacticDisplayObj>, private val allValid: Ref.BooleanRef): (Array<Drawable?>) -> Unit {

    override fun invoke(resultData: Array<Drawable?>) {
        val tabs = arrayListOf<TabItem>()
        try {
            // The raw drawables are stored even when the tabs end up not being refreshed.
            activity.tabDrawables = resultData
            tactics.forEachIndexed { index: Int, tacticDisplayObj: TacticDisplayObj ->
                val textColor = TabTextColors(tacticDisplayObj.unHoverColor ?: "#858585", tacticDisplayObj.hoverColor ?: "#333333")
                // The tactic at index 1 reads entries 2 and 3; an array shorter than twice the
                // tactic count throws, and the catch clears allValid.
                val unHover = resultData[index * 2]
                val selected = resultData[index * 2 + 1]
                if (unHover!=null && selected!=null){
                    tabs.add(DrawableTabItem(TabText(tacticDisplayObj.title ?: "", textColor), TabIconDrawables(unHover, selected)))
                }else{
                    allValid.element = false
                }
            }
        }catch (e: Exception) {
            Logger.error(e)
            allValid.element = false
        }
        if (allValid.element) {
            (activity.binding as ActivityMainBinding).flMainLayout.refreshTabs(tabs.toTypedArray())
        }
    }

}
