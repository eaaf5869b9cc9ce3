/*
 * Dispatches one click to a handler chosen by an integer kind, casting the stored target to the
 * type that branch expects, so a mismatched target throws ClassCastException at click time. Kinds
 * 0, 1, 3, 6 and 7 wrap the target in a dedicated listener and forward the click. Kinds 2, 4 and 5
 * run a private handler here that does its work and then reports the click to Sensors
 * auto-tracking. Every other kind casts the target to PaymentSheetActivity and passes it, with the
 * view, to that class's D.
 */
package app.checkout.ui

import android.content.Intent
import android.view.View
import app.analytics.SensorsTracker
import app.analytics.TrackingServiceLocator
import app.base.Registrable
import app.config.PaymentNavigator
import app.home.NewcomerZoneAdapter
import app.net.Logger
import router.RouterHolder
import app.payment.PaymentCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.common.widget.GlobalPageStatefulView
import com.talrivex.client.intl.common.widget.LoadingBackClickListener
import com.talrivex.client.intl.login.InfoCompleteActivity
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.view.OrderDetailButtonView
import com.talrivex.client.intl.preview.view.adjust.OrderPreviewAdjustDiscountPage
import com.talrivex.client.intl.voucher.VoucherActivity
import com.talrivex.client.intl.voucher.checkout.VoucherCheckoutActivity
import com.talrivex.client.intl.voucher.checkout.VoucherPaymentClickListener
import com.talrivex.client.intl.voucher.result.VoucherResultActivity
import com.talrivex.client.intl.voucher.result.VoucherWalletClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.stripe.android.paymentsheet.PaymentSheetActivity
import org.json.JSONObject
import com.talrivex.client.intl.login.InfoRegionClickListener

class DispatchClickListener(val target: Any, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> {
                AuthorizeConfirmClickListener(target as AuthorizeDialog).onClick(view)
            }

            1 -> {
                LoadingBackClickListener(target as GlobalPageStatefulView).onClick(view)
            }

            2 -> {
                val target = target as NewcomerZoneAdapter.UserZoneData
                onUserZoneClick(
                    target,
                    view
                )
            }

            3 -> {
                // The view is force-unwrapped, so a null view throws NullPointerException for this
                // kind only.
                InfoRegionClickListener(target as InfoCompleteActivity).onClick(view!!)
            }

            4 -> {
                val target = target as OrderDetailButtonView
                onInvoiceClick(target, view)
            }

            5 -> {
                val target = target as OrderPreviewAdjustDiscountPage
                onAdjustDiscountCloseClick(target, view)
            }

            6 -> VoucherPaymentClickListener(target as VoucherCheckoutActivity).onClick(view)

            7 -> VoucherWalletClickListener(target as VoucherResultActivity).onClick(view)

            else -> {
                val target = target as PaymentSheetActivity
                PaymentSheetActivity.D(target, view)
            }
        }
    }

    private fun onUserZoneClick(
        zoneData: NewcomerZoneAdapter.UserZoneData,
        view: View?
    ) {
        // An empty map is passed as the navigation arguments.
        val source = emptyMap<String, Any>()
        // Navigation failures are logged and swallowed, so the coupon tracking below still runs.
        try {
            val registrable: Registrable? = RouterHolder.navigator
            // A null navigator counts as enabled, but the safe call on the next lines then skips
            // navigate, so nothing happens.
            if (registrable?.isEnabled() ?: true) {
                val navigator = RouterHolder.navigator
                navigator?.navigate("/main/menu", source, null, null)
            }
        } catch (e: Exception) {
            Logger.appLogger.e(e)
        }
        // Reads the second coupon; a list with fewer than two entries gives
        // no coupon here.
        val coupon = zoneData.data?.couponList?.getOrNull(1)
        // Only a couponSource of exactly "16" gives "1". A missing coupon or any other source
        // gives "0".
        val isAppNewGift = if(coupon?.couponSource == "16") "1" else "0"
        // A missing coupon or label sends an empty spec name. The level code below likewise
        // defaults to an empty string.
        val couponSpecName = coupon?.discountLabel ?: ""
        SensorsTracker.trackCouponReceive(isAppNewGift, 2, couponSpecName, zoneData.data?.levelCode ?: "")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onInvoiceClick(buttonView: OrderDetailButtonView, view: View?) {
        // When no buttonClickListener is set, only the tracking call has any effect.
        buttonView.buttonClickListener?.invoke(ButtonType.INVOICE)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onAdjustDiscountCloseClick(page: OrderPreviewAdjustDiscountPage, view: View?) {
        page.handleClose(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
