package app.account

import account.AccountManager
import androidx.lifecycle.Observer
import com.talrivex.client.intl.mine.MineViewModel
import com.talrivex.client.intl.push.bean.PushBean

/**
 * A push reloads the account tab's unread counts (the tab's case of the shared OrderObserver).
 */
class MinePushObserver(val owner: Any) : Observer<PushBean> {
    override fun onChanged(value: PushBean) {
        val tab = owner as MineTabFragment
        val pushBean: PushBean? = value
        if (pushBean != null && AccountManager.getInstance().isLoggedIn()) {
            (tab.viewModel as MineViewModel).getNewMessage()
        }
    }
}
