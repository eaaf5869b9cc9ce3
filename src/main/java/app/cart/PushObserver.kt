package app.cart

import androidx.lifecycle.Observer
import app.home.relay.HomeTabFragment
import com.talrivex.client.intl.push.bean.PushBean

/**
 * A push message seen by a screen; [kind] selects the screen (1: the home tab, whose order-status
 * tip is reloaded when the push is about an order).
 */
class PushObserver(private val target: Any, private val kind: Int) : Observer<PushBean> {
    override fun onChanged(value: PushBean) {
        when (kind) {
            1 -> {
                val fragment = target as HomeTabFragment
                if (value.entity?.orderId != null) {
                    fragment.viewModel.featOrderTips()
                }
            }
        }
    }
}
