package app.account

import androidx.lifecycle.Observer
import com.talrivex.client.intl.mine.bean.MineBean
import com.talrivex.client.intl.mine.databinding.FragmentMineTabBinding

/**
 * The account tab's profile: the header name and the coupon and voucher counts (the tab's case of
 * the shared app.observers2.DispatchingObserver).
 */
class MineProfileObserver(val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val mineTabFragment = target as MineTabFragment
        val profileData = value as MineBean
        val binding = mineTabFragment.binding as FragmentMineTabBinding
        // The pull-to-refresh indicator is stopped first, so it ends on every profile
        // update whatever the rest of the binding does.
        binding.mineRefreshLayout.finishRefresh()
        mineTabFragment.bindVoucherState(binding.voucher1, num = profileData.couponCnt)
        mineTabFragment.bindVoucherState(binding.voucher2, num = profileData.voucherCnt)
        profileData.avatar
        binding.viewTop.updateUserName(profileData.name)
    }
}
