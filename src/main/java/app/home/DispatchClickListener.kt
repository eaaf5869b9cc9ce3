package app.home

import android.view.View


import com.talrivex.client.intl.home.objs.HomeUserZoneObj
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.view.OrderDetailButtonView
import com.talrivex.client.intl.productdetail.view.ProductTitleLayout
import com.talrivex.client.intl.splash.SplashAdScreen
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.stripe.android.paymentsheet.BasePaymentMethodsListFragment
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.swmansion.rnscreens.SearchBarView

import app.analytics.SensorsTracker
import app.net.Logger
import app.torrovan.cardselect.CardSelectDialog
import router.RouterHolder

import kotlin.collections.emptyMap
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * actionId picks which cast and action apply to target; any value beyond 6 treats target as a
 * SearchBarView.
 */
class DispatchClickListener(
    val target: Any,
    val actionId: Int
): View.OnClickListener{
    override fun onClick(v: View) {
        when(actionId) {
            0 -> NewcomerCouponClickListener(target as NewcomerZoneAdapter.UserZoneData, 0).onClick(v)
            1 -> {
                target as OrderDetailButtonView
                target.mButtonClickListener?.invoke(ButtonType.COMMENT)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                target as CardSelectDialog
                // Edit toggling is ignored while the pay button is busy, though the click is still
                // tracked below.
                if (target.isPayButtonIdle()) {
                    // ready set to true means the dialog is in normal mode; this branch enters
                    // edit mode and shows close buttons on every card.
                    if (target.ready) {
                        target.ready = false
                        // 按 key 设置右侧按钮文案
                        target.binding.tvRightBtn.text = LKI18nKit.getString("pay_torrovan_select_payment_dialog_done", "----")

                        target.cards?.forEach {
                            it.setShowCloseBtn(true)
                            it.setEditStatus(true)
                        }
                        target.adapter.notifyDataSetChanged()
                    } else {
                        target.ready = true
                        // 按 key 设置右侧按钮文案
                        target.binding.tvRightBtn.text = LKI18nKit.getString("pay_torrovan_select_payment_dialog_edit", "----")
                        var existSelected = false

                        target.cards?.forEach {
                            it.setShowCloseBtn(false)
                            it.setEditStatus(false)
                            if (it.isSelectCard()) existSelected = true
                        }
                        if (!existSelected) {
                            // With no card selected after editing, the first card is selected only
                            // when more than one card remains.
                            if (target.cards!!.size > 1) target.cards!![0].setSelectCard(true)
                        }
                        target.adapter.notifyDataSetChanged()
                    }
                    // Button styling is refreshed after either mode change so it matches the new
                    // selection.
                    target.refreshButtonBg()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            3 -> {
                //商品详情
                target as ProductTitleLayout
                target.titleClickListener?.onShare()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            4 -> {
                target as SplashAdScreen
                target.finishAd(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            5 -> {
                // Actions 5 and 6 delegate to the target's own static handlers and skip the
                // auto-track call made by the other branches.
                BasePaymentMethodsListFragment.o(target as BasePaymentMethodsListFragment, v)
            }

            6 -> {
                PaymentSheetActivity.A(target as PaymentSheetActivity, v)
            }

            else -> {
                target as SearchBarView
                target.G("onOpen", null)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
