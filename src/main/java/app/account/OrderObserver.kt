/*
 * Routes each value a lifecycle Observer receives to one of three screen-specific observers,
 * chosen by an integer kind fixed at construction. The owner is cast to the type the chosen
 * observer expects. A fresh delegate is built on every change, so no state carries over between
 * calls.
 */
package app.account

import account.AccountManager
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.order.ButtonBean
import app.order.store.ButtonListAdapter
import app.risk.CartPreviewLoader
import app.storeorder.detail.ButtonClickHandler
import app.storeorder.detail.CountdownTextTimer
import app.storeorder.detail.GetOrderRateAction
import app.storeorder.detail.PickupListAction
import app.storeorder.detail.RefreshOrderDetailAction
import app.text.loadImage
import app.text.loadImageWithPlaceholder
import com.google.android.flexbox.FlexboxLayoutManager
import com.talrivex.client.i.R
import com.talrivex.client.intl.mine.MineViewModel
import com.talrivex.client.intl.order.bean.BtnInfo
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.databinding.ActivityStoreOrderDetailBinding
import com.talrivex.client.intl.order.databinding.FragmentOrderListStoreBinding
import com.talrivex.client.intl.order.databinding.ItemOrderDetailGoodsBinding
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import com.talrivex.client.intl.order.detail.store.StoreOrderDetailObserver
import com.talrivex.client.intl.order.detail.store.bean.StoreOrderDetailBean
import com.talrivex.client.intl.push.bean.PushBean
import com.lorsalin.lib.lki18n.LKI18nKit
import login.region.MultiClickListener
import orderlist.LoadMoreFinishObserver
import orderlist.StoreOrderListFragment
import com.alibaba.android.arouter.launcher.ARouter
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderObserver : Observer<Any?> {
    /**
     * Selects the branch: 0 for push data, 1 for store order detail, and any other number for the
     * order-list load-more signal.
     */
    private val kind: Int

    /**
     * Must match the kind: whatever MinePushObserver accepts for 0, an OrderDetailStoreActivity
     * for 1, otherwise a StoreOrderListFragment, or a cast in onChanged throws ClassCastException.
     */
    private val owner: Any

    constructor(owner: Any, kind: Int) {
        this.kind = kind
        this.owner = owner
    }

    override fun onChanged(value: Any?) {
        val kind = kind
        val o = owner
        when (kind) {
            // A null value is skipped here, while a value that is not a PushBean fails the cast.
            0 -> (value as PushBean?)?.let { MinePushObserver(o).onChanged(it) }

            // Both casts are non-null, so a null value or a mismatched owner throws instead of
            // being skipped.
            1 -> StoreOrderDetailObserver(o as OrderDetailStoreActivity).onChanged(value as StoreOrderDetailBean)

            else -> LoadMoreFinishObserver(o as StoreOrderListFragment).onChanged(value)
        }
    }
}
