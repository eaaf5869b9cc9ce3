/*
 * Routes a click to one of several handlers chosen by actionId, casting target to the type each
 * branch expects, so a mismatched target throws ClassCastException. The branches cover a newcomer
 * coupon zone, an order comment button, card editing in a card-select dialog, sharing from a
 * product title, closing a splash ad, and two Stripe payment-sheet screens. Every other id goes to
 * a search bar view. Branches 0, 2, 5 and 6 make no tracking call here, while the rest report the
 * click to the autotrack helper themselves.
 */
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
import app.torrovan.cardselect.CardEditClickListener
import router.RouterHolder

import kotlin.collections.emptyMap
import com.lorsalin.lib.lki18n.LKI18nKit

class DispatchClickListener(
    val target: Any,
    val actionId: Int
): View.OnClickListener{
    override fun onClick(v: View) {
        when(actionId) {
            // Each click builds a new listener instead of reusing one.
            0 -> NewcomerCouponClickListener(target as NewcomerZoneAdapter.UserZoneData, 0).onClick(v)
            1 -> {
                target as OrderDetailButtonView
                // A null callback means nothing is invoked, but the click is still tracked.
                target.mButtonClickListener?.invoke(ButtonType.COMMENT)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> CardEditClickListener(target as CardSelectDialog).onClick(v)
            3 -> {
                //商品详情
                target as ProductTitleLayout
                // Sharing happens only if a title click listener is set.
                target.titleClickListener?.onShare()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            4 -> {
                target as SplashAdScreen
                target.finishAd(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            5 -> {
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
