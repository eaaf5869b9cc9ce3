package app.account

import account.AccountManager
import androidx.lifecycle.Observer
import com.talrivex.client.intl.mine.event.MainTabRedHotEvent
import org.greenrobot.eventbus.EventBus

/**
 * Log-in and log-out on the account tab (the tab's case of the shared app.observers2.ViewObserver):
 * logged in, the tab reloads; logged out, it returns to its logged-out state.
 */
class MineAccountObserver(val target: Any) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        with(target as MineTabFragment) {
            if (AccountManager.getInstance().isLoggedIn()) {
                loadData()
            } else {
                // 恢复到未登录状态
                binding.vipView.recover()
                binding.viewTop.recover(null)
                binding.voucher1.setDotVisible(false)
                binding.voucher2.setDotVisible(false)
                binding.voucher3.setDotVisible(false)
                EventBus.getDefault().post(
                    MainTabRedHotEvent(
                        3,
                        false
                    )
                )
            }
        }
    }
}
