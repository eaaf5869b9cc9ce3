package app.account

import android.view.View
import androidx.lifecycle.Observer
import com.talrivex.client.intl.mine.bean.MemberInfo
import config.ConfigRepository

/**
 * The account tab's member card (the tab's case, kind 1, of the shared app.observers.ObserverDispatcher).
 */
class MemberInfoObserver(val owner: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val memberInfo = value as MemberInfo?
        val tabFragment = owner as MineTabFragment
        // A null member hides the VIP view, but a non-null one only shows it when the
        // config flag is "1"; otherwise the view keeps its previous visibility.
        if (memberInfo == null) {
            tabFragment.binding.vipView.visibility = View.GONE
        } else {
            if (ConfigRepository.getConfigValue("isalesmarketcapi.app.supportMember.key") == "1") {
                tabFragment.binding.vipView.visibility = View.VISIBLE
                tabFragment.binding.vipView.setMemberInfo(memberInfo)
            }
        }
    }
}
