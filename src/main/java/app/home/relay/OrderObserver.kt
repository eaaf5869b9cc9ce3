/*
 * Routes one LiveData-style observer to one of three screen-specific observers, picked by an
 * integer kind fixed at construction. On each change it builds a fresh delegate around the stored
 * target and passes the value along, so no state carries over between updates.
 */
package app.home.relay

import app.home.NewcomerZoneAdapter.UserZoneData
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.Observer
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.talrivex.client.i.R
import com.talrivex.client.intl.home.objs.HomeUserZoneObj
import com.talrivex.client.intl.order.bean.CouponProductInfo
import com.talrivex.client.intl.order.databinding.ActivityCouponOrderDetailBinding
import com.talrivex.client.intl.order.databinding.ItemCouponOrderDetailGoodsBinding
import com.talrivex.client.intl.order.detail.coupon.CouponOrderDetailBean
import com.talrivex.client.intl.order.detail.coupon.CouponOrderDetailObserver
import com.talrivex.client.intl.order.detail.coupon.OrderDetailCouponActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNow2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowQrCodeActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowPayObserver
import com.lorsalin.lib.lki18n.LKI18nKit
import app.util.DensityUtils
import app.order.coupon.CouponCountdownTimer
import app.order.coupon.CouponKefuDialogAction
import app.order.coupon.CouponRefreshAction
import app.text.loadImage
import app.text.loadImageWithPlaceholder
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * The target and kind must match: the target is cast to the screen class that kind expects, and a
 * mismatch fails with a cast error on the first change.
 */
class OrderObserver(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Any kind other than 0 or 1, such as 5, falls to the payment branch.
        when (kind) {
            // Kind 0 casts to a nullable type, so a null value reaches the home delegate.
            0 -> HomeUserZoneObserver(target as HomeTabFragment).onChanged(value as HomeUserZoneObj?)
            // Kind 1 casts to a non-null bean, so a null value fails here instead of being
            // delivered.
            1 -> CouponOrderDetailObserver(target as OrderDetailCouponActivity).onChanged(value as CouponOrderDetailBean)
            else -> PayNowPayObserver(target as PayNow2c2pActivity).onChanged(value as TransactionResultResponse?)
        }
    }
}
