/*
 * Sends a view click to one of several existing click handlers, picked by the actionType given at
 * construction. owner and arg are untyped and are cast to the types that the chosen handler
 * expects. Only the buy action goes on to click tracking afterwards.
 */
package app.menu.product

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.env.EnvGroup
import app.env.EnvItem
import env.EnvSettingsCallbacks
import app.order.store.OrderDetailClickListener
import app.order.store.StoreOrderListAdapter
import com.alibaba.android.arouter.launcher.ARouter
import voucher.preview.VoucherMatchAdapter
import com.talrivex.client.intl.menu.product.bean.ProductListBean
import com.talrivex.client.intl.order.list.store.bean.StoreOrderListItemBean
import com.talrivex.client.intl.preview.bean.ProductFillData
import com.talrivex.client.intl.preview.voucher.VoucherMatchActivity
import com.talrivex.client.intl.preview.voucher.VoucherFillClickListener
import com.talrivex.client.platform.env.EnvSwitchActivity
import com.talrivex.client.platform.env.EnvSaveClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 点击监听器
 * 使用actionType来统一管理不同的操作类型
 */
class ActionClickListener(
    val owner: Any,
    val arg: Any?,
    val actionType: Int
) : View.OnClickListener {

    /**
     * A mismatch between actionType and the real types of owner or arg makes the cast throw
     * ClassCastException when the click happens.
     */
    override fun onClick(view: View) {

        when (actionType) {
            ACTION_BUY -> OrderDetailClickListener(owner as StoreOrderListAdapter, arg as StoreOrderListItemBean).onClick(view)
            // The return skips the tracking call below for the voucher-fill action.
            ACTION_VOUCHER_FILL -> { VoucherFillClickListener(owner as VoucherMatchAdapter, arg as VoucherMatchActivity).onClick(view); return }
            else -> { EnvSaveClickListener(owner as EnvSwitchActivity, arg as List<EnvGroup>).onClick(view); return }
        }
        // Only ACTION_BUY reaches this line.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {
        // ActionType 常量定义
        const val ACTION_ROUTER = 0
        const val ACTION_BUY = 1
        const val ACTION_VOUCHER_FILL= 2
    }
}
