package app.account

import androidx.lifecycle.Observer
import com.talrivex.client.intl.mine.bean.NewMessageBean
import com.talrivex.client.intl.mine.event.MainTabRedHotEvent
import org.greenrobot.eventbus.EventBus

/**
 * The account tab's unread counts: the header's message dot, the coupon and voucher dots and the
 * tab's red dot (the tab's case of the shared app.observers2.ChangeObserver).
 */
class MineMessageObserver(val target: Any) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val fragment = target as MineTabFragment
        val message = t as NewMessageBean
        fragment.binding!!.viewTop.setNotificationDot(message.unreadMsgCnt)
        val voucher1 = fragment.binding!!.voucher1
        fragment.bindVoucherState(voucher1, message.unReadCouponFlag)
        val voucher2 = fragment.binding!!.voucher2
        fragment.bindVoucherState(voucher2, message.unReadVoucherFlag)
        // The tab dot is cleared only when the count is zero or below and both unread
        // flags are false; any one of the three turns it on.
        val hasUnread = !(message.unreadMsgCnt <= 0 && !message.unReadCouponFlag && !message.unReadVoucherFlag)
        EventBus.getDefault().post(MainTabRedHotEvent(3, hasUnread))
    }
}
